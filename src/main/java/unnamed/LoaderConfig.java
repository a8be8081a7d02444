package unnamed;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class LoaderConfig {
	ImageLoaderConfiguration configuration;

	public static class Builder {
		private ImageLoaderConfiguration.Builder builder;

		public Builder(Context context) {
			builder = new ImageLoaderConfiguration.Builder(context);
		}

		public Builder defaultDisplayOptions(DisplayOptions options) {
			builder.defaultDisplayImageOptions(options.options);
			return this;
		}

		public Builder memoryCache(MemoryCache cache) {
			builder.memoryCache(cache);
			return this;
		}

		public LoaderConfig build() {
			LoaderConfig result = new LoaderConfig();
			result.configuration = builder.build();
			return result;
		}
	}
}
