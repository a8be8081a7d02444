package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class DisplayOptions {
	DisplayImageOptions options;

	public static class Builder {
		private DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

		public Builder cacheInMemory(boolean cache) {
			builder.cacheInMemory(cache);
			return this;
		}

		public Builder imageScaleType(ImageScaleType type) {
			builder.imageScaleType(type);
			return this;
		}

		public Builder bitmapConfig(Bitmap.Config config) {
			builder.bitmapConfig(config);
			return this;
		}

		public DisplayOptions build() {
			DisplayOptions result = new DisplayOptions();
			result.options = builder.build();
			return result;
		}
	}
}
