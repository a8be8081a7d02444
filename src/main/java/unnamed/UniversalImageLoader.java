package unnamed;

import com.nostra13.universalimageloader.core.ImageLoader;

public class UniversalImageLoader extends ImageLoader {
	private static UniversalImageLoader instance;

	public static UniversalImageLoader getInstance() {
		if (instance == null)
			instance = new UniversalImageLoader();
		return instance;
	}

	public void init(LoaderConfig config) {
		init(config.configuration);
	}
}
