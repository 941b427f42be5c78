/*
 * Static helpers that build Glide 3 requests to put an image into an ImageView. The image can come
 * from a URL or path string, a File, a resource id, a byte array or a Bitmap. Each method fixes
 * its own mix of disk caching, placeholder, error image, decode format, target size and
 * transformation. The plain display methods wrap the request in try/catch and only log failures,
 * so a caller learns of a failure only through the callback variant. The album, blur and corner
 * methods have no try and let exceptions reach the caller. modifyPictureHeight hands loading to
 * ImageLoaderUtils and resizes the view once the image's own size is known.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldeno.next.common.commonutils.BlurTransformation;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.GlideCircleTransfromUtil;
import com.seldeno.next.common.commonutils.GlideRoundCornerTransform;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eldatix.clean.feature.commonui.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ImageHelper {
	/**
	 * Receives the tag given to displayImageWithNoCacheNoPlaceHolder unchanged, so one callback
	 * object can tell several loads apart.
	 */
	public interface ImageLoadCallback {
		void onLoadSuccess(String tag);

		void onLoadFail(String tag);
	}

	/** ImageLoadCallback under the name the finish pages use. */
	public interface onResLoadListner extends ImageLoadCallback {
	}

	/**
	 * 设置图片路径
	 */
	public static void displayImage(ImageView imageview, String uri, int failureId,
			Context _context) {
		try {
			LogUtil2.d(LogUtil2.TAG, "devlog", "ImageHelper---displayImage ---- 82 -- url = " + uri);
			// RESULT caches the decoded, transformed image on disk. failureId is shown both while
			// loading and when loading fails, and dontAnimate skips Glide's default fade-in.
			Glide.with(_context).load(uri).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(failureId).error(failureId).into(imageview);
		} catch (Exception e) {
			// Exceptions thrown while building the request are only logged, for example Glide.with
			// on an Activity that is already destroyed.
			LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.SUB_TAG, "--ImageHelper--displayImage --51--", e);
		}
	}

	public static void displayImageCircle(ImageView imageview, String uri, int failureId,
			Context _context) {
		try {
			// The circle transform runs before the result is cached, and failureId is set only as
			// placeholder, not as error image.
			Glide.with(_context).load(uri).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESULT).transform(new GlideCircleTransfromUtil(_context)).placeholder(failureId).into(imageview);
		} catch (Exception e) {
			LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.SUB_TAG, "--ImageHelper--displayImageCircle --110--", e);
		}
	}

	public static void displayImageWithNoCacheNoPlaceHolder(ImageView imageview, String uri,
			Context _context, final ImageLoadCallback callback, final String tag) {
		try {
			// The listener only reports to the callback. The result is still cached on disk
			// (RESULT); only the placeholder is absent.
			Glide.with(_context).load(uri).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESULT).listener(new RequestListener<String, GlideDrawable>() {
				@Override
				public boolean onException(Exception e, String path, Target<GlideDrawable> target, boolean isFirstResource) {
					if (callback != null) {
						callback.onLoadFail(tag);
					}
					// Returning false from either method lets Glide carry on with its normal
					// handling of the view after the callback is told.
					return false;
				}

				@Override
				public boolean onResourceReady(GlideDrawable resource, String path, Target<GlideDrawable> target, boolean fromMemoryCache, boolean isFirstResource) {
					if (callback != null) {
						callback.onLoadSuccess(tag);
					}
					return false;
				}
			}).into(imageview);
		} catch (Exception e) {
			// Reached when building or starting the request throws, so the caller still gets
			// onLoadFail with its tag.
			if (callback != null) {
				callback.onLoadFail(tag);
			}
			LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.SUB_TAG, "--ImageHelper--displayImageWithNoCacheNoPlaceHolder --81--", e);
		}
	}

	/**
	 * 设置图片路径
	 */
	public static void displayImageWithNoDefalutPicId(ImageView imageview, String uri,
													  Context _context) {
		try {
			// No placeholder or error image is set here.
			Glide.with(_context).load(uri).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageview);
		} catch (Exception e) {
			LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.SUB_TAG, "--ImageHelper--displayImageWithNoDefalutPicId --34--", e);
		}
	}

	public static void displayImageWithNoDefalutPicIdWithFail(ImageView imageview, String uri,
															  Context _context) {
		try {
			// Unlike the RESULT methods, SOURCE caches the original fetched data rather than the
			// resized result, and a fixed drawable from R is shown on failure.
			Glide.with(_context).load(uri).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.clean_pic_isnot_show_big).into(imageview);
		} catch (Exception e) {
			LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.SUB_TAG, "--ImageHelper--displayImageWithNoDefalutPicIdWithFail --44--", e);
		}
	}

	public static void displayImageWithNoDefalutPicIdWithSmallFail(ImageView imageview, String uri,
			Context _context,int failId) {
		try {
			// Same request as the method above, except the caller chooses the error drawable.
			Glide.with(_context).load(uri).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).error(failId).into(imageview);
		} catch (Exception e) {
			LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.SUB_TAG, "--ImageHelper--displayImageWithNoDefalutPicIdWithFail --44--", e);
		}
	}

	public static void setLocalResource(Context context, ImageView imageview,
			int resId) {
		try {
			// Loads the drawable synchronously without Glide; an unknown resId makes getDrawable
			// throw Resources.NotFoundException, which is caught and logged.
			imageview.setImageDrawable(context.getResources().getDrawable(resId));
		} catch (Exception e) {
			LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.SUB_TAG, "ImageHelper-128-", e);
		}
	}

	public static void displayFileNoAnim(ImageView imageview, File file,
			int failureId, Context _context) {
		try {
			// File counterpart of displayImage, with a placeholder but no error image.
			Glide.with(_context).load(file).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(failureId).into(imageview);
		} catch (Exception e) {
			LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.SUB_TAG, "--ImageHelper--displayImageNoAnim --87--", e);
		}
	}

	public static void displayAlbumFileNoAnim(ImageView imageview, File file,
			Context _context,int overrideX,int overrideY) {
		// Decodes as a Bitmap preferring RGB_565, two bytes per pixel instead of four. It then
		// center-crops to exactly overrideX by overrideY pixels: a 4000x3000 photo with override
		// 200, 200 becomes a 200x200 crop, and that small result is what RESULT caches.
		Glide.with(_context).load(file).asBitmap().dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESULT).format(DecodeFormat.PREFER_RGB_565).placeholder(R.drawable.clean_wxclean_default)
				.error(R.drawable.clean_wxclean_default).centerCrop().override(overrideX, overrideY).into(imageview);
	}
	public static void displayAlbumFileNoAnim(ImageView imageview, String file,
			Context _context,int overrideX,int overrideY) {
		Glide.with(_context).load(file).asBitmap().dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESULT).format(DecodeFormat.PREFER_RGB_565).placeholder(R.drawable.clean_wxclean_default)
				.error(R.drawable.clean_wxclean_default).centerCrop().override(overrideX, overrideY).into(imageview);
	}
	/**
	 * Builds exactly the same request as displayAlbumFileNoAnim with a File.
	 */
	public static void displayAlbumFileNoAnimItem(ImageView imageview, File file,
			Context _context,int overrideX,int overrideY) {
		Glide.with(_context).load(file).asBitmap().dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESULT).format(DecodeFormat.PREFER_RGB_565).placeholder(R.drawable.clean_wxclean_default)
				.error(R.drawable.clean_wxclean_default).centerCrop().override(overrideX, overrideY).into(imageview);
	}
	public static void displayAlbumFileNoAnim(ImageView imageview, Bitmap bitmap,
			Context _context,int overrideX,int overrideY) {

		// The Bitmap is re-encoded to PNG bytes so Glide can load it like file data. PNG is
		// lossless, so Bitmap.compress ignores the quality 50, and the whole bitmap is encoded on
		// the calling thread. A null bitmap throws here, since this method has no try.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 50, baos);
		byte[] bytes = baos.toByteArray();
		Glide.with(_context).load(bytes).asBitmap().dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESULT).format(DecodeFormat.PREFER_RGB_565).placeholder(R.drawable.clean_wxclean_default)
				.error(R.drawable.clean_wxclean_default).centerCrop().override(overrideX, overrideY).into(imageview);
	}
	public static void showPicMainBottom(ImageView imageview, String file,
			Context _context) {
		try {
			Glide.with(_context).load(file).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageview);
		} catch (Exception e) {
			LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.SUB_TAG, "--ImageHelper--displayImageNoAnim --58--", e);
		}
	}

	public static void displayImage(ImageView imageView, int id, int placeHolder, Context _context) {
		try {
			LogUtil2.d(LogUtil2.TAG, "devlog", "ImageHelper---displayImage ---- 82 -- resource = " + id);
			Glide.with(_context).load(id).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(placeHolder).error(placeHolder).into(imageView);
		} catch (Exception e) {
			LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.SUB_TAG, "--ImageHelper--displayImage --51--", e);
		}
	}

	public static void displayAlbumFileNoAnimBlur(ImageView imageview, File file, Context _context, int width, int height) {
		// The blur arguments go to BlurTransformation unchanged. bitmapTransform sets the blur as
		// the only transformation, and no cache strategy, placeholder or error image is set, so
		// Glide's defaults apply.
		Glide.with(_context).load(file).bitmapTransform(new BlurTransformation(_context, 10,2)).override(width, height).into(imageview);
	}

	public static void displayAlbumFileNoAnimBlur(ImageView imageview, Bitmap bitmap, Context _context, int width, int height) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality 100 is likewise ignored for PNG; the bytes then go through the same blur request
		// as the File overload.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] bytes = baos.toByteArray();
		Glide.with(_context).load(bytes).override(width, height).bitmapTransform(new BlurTransformation(_context, 10,2)).into(imageview);
	}
	public static void displayAlbumFileNoAnim(ImageView imageview, File file,
											  RequestManager _requestManager, int overrideX, int overrideY) {

		// Same request as the File overload, but it runs through the caller's RequestManager, so
		// the load follows that manager's lifecycle instead of one looked up from a Context.
		_requestManager.load(file).asBitmap().dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESULT).format(DecodeFormat.PREFER_RGB_565).placeholder(R.drawable.clean_wxclean_default)
				.error(R.drawable.clean_wxclean_default).centerCrop().override(overrideX, overrideY).into(imageview);
	}

	public static void displayAlbumFileNoAnimGui(ImageView imageview, File file,
												  Context _context, int overrideX, int overrideY) {

		// fitCenter instead of centerCrop scales the whole image to fit inside overrideX by
		// overrideY and keeps its aspect ratio, so nothing is cut off: 4000x3000 into 300x300
		// gives 300x225.
		Glide.with(_context)
				.load(file)
				.asBitmap()
				.dontAnimate()
				.diskCacheStrategy(DiskCacheStrategy.RESULT)
				.format(DecodeFormat.PREFER_RGB_565)
				.placeholder(R.drawable.clean_wxclean_default)
				.error(R.drawable.clean_wxclean_default)
				.fitCenter()
				.override(overrideX, overrideY).into(imageview);
	}

	/**
	 * No override is set, so Glide takes the size from the ImageView's laid-out size before the
	 * crop and corner transforms run.
	 */
	public static void displayAlbumFileNoAnimDrawable(ImageView imageview, int id,
													   Context _context, int overrideX,
													  int overrideY) {

		// MultiTransformation applies its parts in order: CenterCrop runs first, then
		// GlideRoundCornerTransform, with argument 2, runs on its output.
		Glide.with(_context)
				.load(id)
				.asBitmap()
				.dontAnimate()
				.diskCacheStrategy(DiskCacheStrategy.RESULT)
				.format(DecodeFormat.PREFER_RGB_565)
				.placeholder(R.drawable.clean_wxclean_default)
				.error(R.drawable.clean_wxclean_default)
				.transform(new MultiTransformation(new CenterCrop(_context), new GlideRoundCornerTransform(_context, 2)))
				.into(imageview);
	}

	/**
	 * URL counterpart of the resource-id method above, with the same corner argument 2 and no
	 * override.
	 */
	public static void displayAlbumFileNoAnimCorner(ImageView imageview, String url,
													Context _context, int width, int height) {

		Glide.with(_context)
				.load(url)
				.asBitmap()
				.dontAnimate()
				.diskCacheStrategy(DiskCacheStrategy.RESULT)
				.format(DecodeFormat.PREFER_RGB_565)
				.placeholder(R.drawable.clean_wxclean_default)
				.error(R.drawable.clean_wxclean_default)
				.transform(new MultiTransformation(new CenterCrop(_context), new GlideRoundCornerTransform(_context, 2)))
				.into(imageview);
	}

	public static void displayAlbumFileNoAnimCorner(ImageView imageview, String file,
													Context _context,int _corner,int overrideX,int overrideY) {
		// _corner is divided by the screen density and rounded before it reaches
		// GlideRoundCornerTransform. For example, _corner 24 passes 8 at density 3.0 and 12 at
		// density 2.0.
		Glide.with(_context).load(file).asBitmap().dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESULT).format(DecodeFormat.PREFER_RGB_565).placeholder(R.drawable.clean_wxclean_default)
				.error(R.drawable.clean_wxclean_default).transform(new MultiTransformation(new CenterCrop(_context), new GlideRoundCornerTransform(_context, Math.round(_corner / _context.getResources().getDisplayMetrics().density)))).override(overrideX, overrideY).into(imageview);
	}

	/**
	 * devideWidth and paddingWidth only go to ImageLoaderUtils; the resize in the callback uses
	 * the screen width minus a fixed 24 dp instead.
	 */
	public static void modifyPictureHeight(final Context context, final ImageView iv, String url, final int devideWidth, final int paddingWidth) {
		ImageLoaderUtils.displayWithResScale(context, iv, url, devideWidth, paddingWidth, new ImageLoaderUtils.onResLoadListner() {
			@Override
			public void onResLoad(int resWidth, int resHeight) {
				DisplayMetrics metric = context.getResources().getDisplayMetrics();
				int inch_width = metric.widthPixels;
				int cusWidth = inch_width - DisplayUtil.dip2px(24.0f);
				int finalHeight = 0;
				float scale = resWidth * 1.0f / resHeight;//宽高比
				// Worked example: on a 1080 px wide screen where dip2px(24) is 72, cusWidth is
				// 1008, and an 800x400 image has scale 2.0, so the view becomes 1008x504. A
				// resHeight of 0 makes scale infinite and the height 0.
				finalHeight = (int) (cusWidth / scale);
				ViewGroup.LayoutParams lp = iv.getLayoutParams();
				lp.width = cusWidth;
				lp.height = finalHeight;
				iv.setLayoutParams(lp);
			}
		});
	}
}
