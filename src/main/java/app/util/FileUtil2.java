/*
 * File and package helpers for the cleaner: copying streams, single files and whole trees,
 * recursive deletion, APK icon and version lookup, type detection from leading bytes, total memory
 * reading, recursive size counting and list icons. copyFileAndFolder hands off to
 * copyFileAndFolderTemp, which calls copyFile per file and reports through CopyListener.
 * deleteFileAndFolder removes children before parents via forceDelete. getFileType chains
 * getFileHeader, bytesToHex and FILE_HEADER_TYPES. Static flags in other classes tie in:
 * FragmentViewPagerMainActivity.isStarted stops innerListFiles, and forceDelete sets
 * CleanBigGarbageFragment.deletedEver.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.entity.SecondlevelGarbageInfo;
import com.eldatix.clean.fragment.CleanBigGarbageFragment;
import com.eldatix.toutiao.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

/**  
 * FileUtil  
 */
public class FileUtil2 {

	/**
	 * The only code this class passes to CopyListener callbacks.
	 */
	public static final int CALLBACK_CODE = 1;
	
	/**
	 * Takes ownership of in: both streams are closed here, and the nested finally closes in even
	 * if closing out throws. Copying runs in 4096-byte chunks until read returns zero or less.
	 */
	public static void copyInputStreamToFile( InputStream in, File file ) throws IOException {
      FileOutputStream out = null;
      try {
      out = new FileOutputStream(file);
      byte[] buffer = new byte[1024*4];
      int n = 0;
      while ((n = in.read(buffer, 0, 4096)) > 0) {
          out.write(buffer,0,n);
      }
      } finally {
          try {
              if (out != null) out.close();
          } finally {
              in.close();
          }
      }
    }		
	
	 /**
	  * Copies byte for byte, 1024 bytes at a time. Any exception (missing source, unwritable
	  * target) is logged and turned into false. The finally block closes both streams again and
	  * ignores errors from those repeat closes. FileOutputStream truncates an existing target, so
	  * the target is overwritten.
	  */
	 public static boolean copyFile(File sourceFile,File targetFile) {    
	     InputStream inStream = null;
	     OutputStream outStream = null;
	     try {   
	         //新建文件输入流   
	    	 inStream = new FileInputStream(sourceFile);   
	   
	         //新建文件输出流   
	         outStream = new FileOutputStream(targetFile);     
	         
	         //缓冲数组   
	         byte[] b = new byte[1024];   
	         int len;   
	         while ((len = inStream.read(b)) > 0) {   
	             outStream.write(b, 0, len);   
	         }   
	         //关闭流   
	         inStream.close();
	         outStream.close();
	         return true;
	     } catch (Exception e) {   
	         LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.SUB_TAG,"--FileUtils--copyFile --169--", e);
	         return false;
	     } finally {
	         try {
	             if (inStream != null) inStream.close();
	         } catch (IOException e) {
	         }
	         try {
	             if (outStream != null) outStream.close();
	         } catch (IOException e) {
	         }
	     }   
	 }
	 
	/**
	 * 复制单个文件
	 * @param srcPath String 原文件路径 如：c:/test.txt
	 * @param destPath String 复制后目录 如：f:/test
	 * @return boolean
	 */
   public static boolean copyFile2FileVideoAndPic(Context context, String srcPath,String destPath,String destName,boolean alwayChangeName) {
	   // The context is not used; this only forwards to the four-argument overload.
	   return copyFile2FileVideoAndPic(srcPath, destPath, destName, alwayChangeName);
   }

   public static boolean copyFile2FileVideoAndPic( String srcPath,String destPath,String destName,boolean alwayChangeName) {

		if(TextUtils.isEmpty(srcPath)||TextUtils.isEmpty(destPath)){
			return false;
		}
     File file = new File(srcPath);
     if(!file.exists()){
      return false; 
     }
     
     	// The name falls back from destName to the source's name, then to the current
     	// milliseconds, so it is never empty past this point.
     	String fileName = destName;
     	if(TextUtils.isEmpty(fileName)){
     		fileName = file.getName();
     	}
     	
     	if(TextUtils.isEmpty(fileName)){
     		fileName = System.currentTimeMillis()+"";
     	}

       //目标地址文件夹是否存在
       File destDir = new File(destPath);
       
       if (!destDir.exists())
         destDir.mkdirs();
       
       // Example: with alwayChangeName false, source "IMG_1" and no destName, the copy becomes
       // "IMG_1.jpg"; a name that already has a dot is left unchanged.
       if(!fileName.contains(".")&&!alwayChangeName)
    	   fileName += ".jpg";
       
       File desFile = new File(destDir + "/" +fileName );   
       // Existing copies are never overwritten: a random number from 0 to 9998 is prefixed and
       // retried until the path is free, e.g. "IMG_1.jpg" becomes "4821IMG_1.jpg".
       while (desFile.exists()) {
			LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG,"FileUtils---copyFile2File  已有文件");
       
           desFile = new File(destDir + "/" + new Random().nextInt(9999)+fileName);
       }
       boolean rtn = FileUtil2.copyFile(
       		file,desFile );
       // The media scanner broadcast goes out even when the copy failed; the copy's outcome is
       // only in the return value.
       CleanAppApplication.getInstance().sendBroadcast(
			new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
					.fromFile(desFile)));
    
       return rtn;
    
   }
	
   /**
	 * 复制单个文件或者文件夹
	 * 
	 * @param startFile
	 *            复制的文件或者文件夹
	 * @param path
	 *            将内容复制到的目标上一层目录
	 */
	public static boolean copyFileAndFolder(File startFile,String path,CopyListener listener){
		
		// A null or missing source skips all copying but still reaches allFinined and returns
		// true.
		if (startFile != null && startFile.exists()) { 
			
			String fileName = startFile.getName();
			File endFile = new File(path +"/"+fileName);
			
			// Refuses to copy a directory into itself or its own subtree, which would recurse
			// without end. Example: start /a/b with path /a/b gives end /a/b/b, which starts with
			// "/a/b/", so dealCausedFalse fires and false is returned.
			if(startFile.isDirectory()&&endFile.getAbsolutePath().startsWith(startFile.getAbsolutePath()+File.separator)&&!endFile.getAbsolutePath().equals(startFile.getAbsolutePath())){
				if(listener != null)
					listener.dealCausedFalse(CALLBACK_CODE);
				return false;
			}
			
			//防止同名
			 while(endFile.exists()){
				 // Directories gain "-副本" at the end on each clash. Files get it before the last
				 // dot: "a.txt" becomes "a-副本.txt", then "a-副本-副本.txt". A file name without a dot
				 // gets it at the end.
				 if(endFile.isDirectory()){
						fileName+="-副本";
						endFile = new File(path +"/"+fileName);
				 }else{
					 
					 int indexDot = endFile.getName().lastIndexOf(".");
					 
					 if(indexDot == -1||indexDot == endFile.getName().length())
						fileName+="-副本";
					 else
						 fileName= fileName.substring(0,indexDot)+"-副本"+fileName.substring(indexDot);
					 
					 endFile = new File(path +"/"+fileName);
				 }
			 }

			// The wrapper forwards only the first failure to the caller but remembers that any
			// failure happened. In that case this method returns false without calling allFinined.
			// dealOneFinined is forwarded once per copied file.
			final boolean[] failed = new boolean[1];
			final CopyListener outer = listener;
			copyFileAndFolderTemp(startFile, endFile, new CopyListener() {
				public void dealCausedFalse(int code) {
					if (!failed[0] && outer != null)
						outer.dealCausedFalse(code);
					failed[0] = true;
				}
				public void dealOneFinined(int code) {
					if (outer != null)
						outer.dealOneFinined(code);
				}
				public void allFinined(int code) {
					if (outer != null)
						outer.allFinined(code);
				}
			});
			if (failed[0])
				return false;
		 }

		if(listener != null)
			listener.allFinined(CALLBACK_CODE);
		   return true;
	}

	/**
	 * 遍历复制入口
	 * @param startFile
	 * @param endFile
	 * @param listener
	 */
	public static void copyFileAndFolderTemp(File startFile, File endFile,CopyListener listener) {
		// Recurses depth-first and keeps going after individual failures, reporting each one.
		// Destination directories are created even when empty; no callback fires for directories.
		// If listFiles returns null, nothing is copied and nothing is reported.
		if (startFile.isDirectory()) {
			if (!endFile.exists()) {
				endFile.mkdirs();
			}
			// 读取源文件夹中文件和文件夹列表
			File[] files = startFile.listFiles();
			if (files != null) {
				for (File sonFile : files) {
					if(sonFile == null) continue;
					File ensonFile = new File(endFile.getAbsolutePath() + "/"
							+ sonFile.getName());
					if (sonFile.isDirectory()) {
						copyFileAndFolderTemp(sonFile, ensonFile,listener);
					} else {
						if (!copyFile(sonFile, ensonFile )) {
							if(listener != null)
								listener.dealCausedFalse(CALLBACK_CODE);
						} else if(listener != null)
							listener.dealOneFinined(CALLBACK_CODE);
					}
				}
			}
		} else {
			if (!copyFile(startFile, endFile)) {
				if(listener != null)
					listener.dealCausedFalse(CALLBACK_CODE);
			} else if(listener != null)
				listener.dealOneFinined(CALLBACK_CODE);
		}
	}
   
	/**
		 * 复制数据库
		 * 
		 * @param context
		 */
		public static boolean copyDatabase(Context context,long startTime) {
			try {
				// Builds the app's databases directory as a sibling of the files directory. mkdir
				// creates only that last level.
				File dir = new File(CleanAppApplication.getInstance().getFilesDir().getParent()+"/"+"databases");
				LogUtil2.d(LogUtil2.TAG, LogUtil2.SUB_TAG,"FileUtils copyDatabase--是否在databases下的数据库-directory--> "+dir);
	            if (!dir.exists())
					dir.mkdir(); 
				File file = new File(dir + "/" + "clean_db.db");
				LogUtil2.d(LogUtil2.TAG, LogUtil2.SUB_TAG,"FileUtils copyDatabase--是否在databases下的数据库---> "+file.exists());
				
				// The bundled asset is copied only when no database file exists yet; an existing
				// file is kept as-is, whatever its size or content.
				if(!file.exists()){
					InputStream is =  CleanAppApplication.getInstance().getAssets().open("clean_db.db"); 
		            FileUtil2.copyInputStreamToFile(is, file);
				}else{
					
					LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG,"FileUtils-copyDatabase-245--"+file.length());
					
				}
				
				// startTime only feeds this elapsed-time log. Any failure, such as a missing
				// asset, is logged and returns false.
				LogUtil2.d(LogUtil2.TAG, LogUtil2.SUB_TAG,"----copyDatabase------>"+(System.currentTimeMillis()-startTime)); 
	            return true;
			} catch (Exception e) {
				LogUtil2.d(LogUtil2.TAG, LogUtil2.SUB_TAG,"拷贝出错："+e.toString()); 
				return false;
			}
			

		}
/**
  * 删除文件或目录（目录下的所有内容一并删除）
  * @param folder
  */
  
 
 public static void deleteFileAndFolder(File folder) {
     
	 // Logs each path to the log and to a file before deleting it. Children go first, then the
	 // folder itself, because File.delete removes only empty directories.
	 if(folder != null&&folder.exists()){
		 
		 LogUtil2.i(LogUtil2.TAG, LogUtil2.TAG,"FileUtils-deleteFileAndFolder-98--"+folder.getAbsolutePath());
		 LogUtil2.LogSave2File("FileUtils-deleteFileAndFolder-98--"+folder.getAbsolutePath());
		 
		 if(folder.isDirectory()){ 
			 File[] files = folder.listFiles();
		     if (files != null&&files.length>0) { 
		    	 
		    	 for (File file : files) { 
	 				 if(file != null){ 
			    		if (file.isDirectory()) {
			    			deleteFileAndFolder(file);
						} else {
							forceDelete(file);
						}	
	 				 } 
				}
		     } 
		 }  

		 forceDelete(folder);  
	 }  
 } 

	public static void forceDelete(File file) {
		// Checks length before deleting, since a deleted file reports length 0. Any file of more
		// than 10 bytes passed here sets the shared flag, whether or not the delete then succeeds.
		if(!CleanBigGarbageFragment.deletedEver&&file.length()>10) {
			CleanBigGarbageFragment.deletedEver = true;
		}
		file.delete();
		// If the plain delete left the file and the path contains "sdcard1", it retries through
		// SafUtil with the URI saved under "clean_sd_uri". With no saved URI the file
		// stays.
		if(file.exists()&&file.getPath().contains("sdcard1")){
			String sdCardUri = PreferenceUtils.getInstance().getString("clean_sd_uri");
			if(!TextUtils.isEmpty(sdCardUri)){
				SafUtil.deleteFiles(file, Uri.parse(sdCardUri),CleanAppApplication.getInstance());
			}
		}
	}

	/**
     * 获取apk文件的版本号
     * @param filePath
     * @return 版本号，获取失败返回0
     */
    public static int getApkVersionFromPath(Context context, String filePath) {
        // Parses the archive without installing it and returns its versionCode, or 0 when the file
        // cannot be parsed.
        PackageInfo pkg = CleanAppApplication.getPm().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        if (pkg != null) {
            return pkg.versionCode;
        }else
            return 0;
    }

    public static Drawable getAppIcon(Context context, String path) {
        Drawable icon = null;
        try {
            if (!TextUtils.isEmpty(path)) {
                // A path ending in ".apk" is read as an archive. Any other non-empty path is
                // treated as an installed package name.
                if (path.endsWith(".apk")) {
                    PackageInfo info = CleanAppApplication.getPm().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
                    if (info != null) {
                        ApplicationInfo appInfo = info.applicationInfo;
                        // Points the parsed info at the archive so that loadIcon reads the icon
                        // from that file.
                        appInfo.sourceDir = path;
                        appInfo.publicSourceDir = path;
                        icon = appInfo.loadIcon(CleanAppApplication.getPm());
                    }

                } else { 
                    PackageManager pm = CleanAppApplication.getPm();
                    icon = pm.getApplicationInfo(path, 0).loadIcon(pm);
                }
            }
        } catch (Exception e) { 
        }
        // Any exception, such as an unknown package name, leaves the result null. An empty path
        // also returns null.
        return icon==null?null:icon; 
    } 
	
	/**
	 * 根据文件头Hex编码判断文件类型
	 * @param path
	 * @return
	 */
	public static String getFileType(String path){
		String fileType = "";		
		String fileHex = getFileHeader(path); 
		
	    // Tests every table key as a prefix of the header. When several keys match, the one
	    // visited last in the HashMap's iteration order wins, because the loop does not stop at
	    // the first match.
	    Iterator<Map.Entry<String, String>> iterator = FILE_HEADER_TYPES.entrySet().iterator();
	    while (iterator.hasNext()) {
	      Map.Entry<String, String> entry = iterator.next();
	      if(fileHex.startsWith(entry.getKey())){
	    	  fileType = entry.getValue();
	      }
	    } 
		// The "webp" entry acts as a first match only. The eight hex characters at positions 16–24
		// (header bytes 8 to 11) are looked up in the same table, and a hit replaces the type. If
		// the header could not be read, fileHex is empty, no key matches and "" is returned.
		if("webp".equals(fileType)){
			String riffType = FILE_HEADER_TYPES.get(fileHex.substring(16, 24));
			if(riffType != null)
				fileType = riffType;
		}
		return fileType;
	} 
	
	/**
	 * 根据文件路径获取文件Hex编码
	 */
	public static String getFileHeader(String filePath){
		
		FileInputStream is = null;
		String value = "";
		try{
			is = new FileInputStream(filePath);
			// Reads at most 20 bytes, giving up to 40 hex characters. The read count is ignored,
			// so a shorter file leaves trailing zero bytes that show up as "00". An open or read
			// failure returns "".
			byte[] b = new byte[20];
			is.read(b,0,b.length);					
			value = bytesToHex(b);

		}catch (Exception e) {
		    e.printStackTrace();
		}finally{
			if(null!=is){
				try {
					is.close();				
				} catch (Exception e) {
				    e.printStackTrace();
				}				
			}
		}
		
		return value;
	}
	
	/**
	 * 根据byte数组生产文件Hex编码
	 * @param bytes
	 * @return
	 */
	public static String bytesToHex(byte[] bytes){
	    StringBuilder builder = new StringBuilder();
	    if (bytes == null || bytes.length <= 0) {
	      return null;
	    }
	    int value = 0;
	    for (int index = 0; index < bytes.length; index++) {
	      // Masking with 0xFF prevents sign extension: byte -1 becomes 255 and prints "FF".
	      // Single-digit values are zero-padded, so 0x0A becomes "0A". Null or empty input returns
	      // null.
	      value = bytes[index] & 0xFF;
	      String hexStr = Integer.toHexString(value).toUpperCase();
	      if (hexStr.length() < 2) {
	    	  builder.append(0);
	      }
	      builder.append(hexStr);
	    }
	    return builder.toString();
	  
	}
	
	/**
	 * 获取系统总内存大小，单位Byte
	 * @return
	 */
	public static long getTotalMemory() {
		String memInfoPath = "/proc/meminfo";// 系统内存信息文件
		String firstLine;
		String[] fields;
		long initial_memory = 0;

		try {
			FileReader fileReader = new FileReader(memInfoPath);
			BufferedReader reader = new BufferedReader(
					fileReader, 8192);
			// Only the first line is read, and its second whitespace-separated field is taken as
			// kilobytes. Example: "MemTotal: 3869040 kB" gives 3869040, returned as 3961896960
			// bytes. The value must fit in an int; any parse or read failure returns 0.
			firstLine = reader.readLine();// 读取meminfo第一行，系统总内存大小

			fields = firstLine.split("\\s+");

			initial_memory = Integer.valueOf(fields[1]).intValue();// 获得系统总内存，单位是KB
			reader.close();
			LogUtil2.d(LogUtil2.TAG, "rocket","内存总大小："+initial_memory); 
		} catch (Exception e) {
			LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.SUB_TAG,"getTotalMemory--178--", e);
			return 0;
		}
		return initial_memory * 1024;// KB转换为Byte
	}
	
	
	 /**
	  * Starts a fresh counter, fills it through innerListFiles and returns it. Counts stay partial
	  * if the scan is stopped.
	  */
	 public static SecondlevelGarbageInfo listFiles(File f,boolean createDir)
     {
		SecondlevelGarbageInfo secondlevelGarbageInfo = new SecondlevelGarbageInfo();
		 
    	 innerListFiles(secondlevelGarbageInfo, f,createDir);
    	 
    	 return secondlevelGarbageInfo;
    	 
     }
	 
	/**
	 * 遍历文件下所有文件
	 * @param secondlevelGarbageInfo
	 * @param f
	 * @param createDir
	 */
	public static void innerListFiles(SecondlevelGarbageInfo secondlevelGarbageInfo, File f,boolean createDir) {
		
	  // The scan aborts as soon as this shared flag is set, both on entry and before each child,
	  // leaving the totals collected so far.
	  if(FragmentViewPagerMainActivity.isStarted){
		   return;
	   }
		
		File[] files=f.listFiles();
		if(files!=null){ 
				try {
					// Side effect: an empty directory found while counting is deleted and adds
					// nothing. A null listing (f is a file or unreadable) is skipped silently.
					if(files.length==0){ 
						deleteFileAndFolder(f);
						return;
					}
				} catch (Exception e1) { 
				}

			   for(File file:files){
			
				 if(FragmentViewPagerMainActivity.isStarted){
					   return;
				   }
				 
					if(file.isDirectory()){
						
						 //是否将文件夹本身计入统计
						if(createDir){
							// With createDir, each directory counts as one file and adds its own
							// File.length, on top of what its contents add.
							secondlevelGarbageInfo.setFilesCount(secondlevelGarbageInfo.getFilesCount()+1);
							secondlevelGarbageInfo.setGarbageSize(secondlevelGarbageInfo.getGarbageSize()+file.length());
						} 
						
						//递归
						innerListFiles(secondlevelGarbageInfo, file,createDir); 
						
					}else{    
						secondlevelGarbageInfo.setFilesCount(secondlevelGarbageInfo.getFilesCount()+1);
						secondlevelGarbageInfo.setGarbageSize(secondlevelGarbageInfo.getGarbageSize()+file.length());
					}
		    	 
				} 
		}
		
		
	}

	public static boolean isPicFileByFileHeader(String filePath) {
		
		// True for header types jpg, png, gif, tif and bmp. It is also true for "webp", which
		// getFileType only keeps when header bytes 8–11 matched no table key.
		String fileType = getFileType(filePath);
		if("jpg".equals(fileType)||"png".equals(fileType)||
				"gif".equals(fileType)||"tif".equals(fileType)||"bmp".equals(fileType)||"webp".equals(fileType))
		return true;
		
		return false;
	}
	
	public static String isPicFileByEnd(String filePath) {
		
		// Matches the extension case-insensitively. "jpeg" is returned separately from "jpg"; any
		// other ending gives null.
		if(filePath.toLowerCase().endsWith(".png"))
			return "png";
		else if(filePath.toLowerCase().endsWith(".jpg"))
			return "jpg";
		else if(filePath.toLowerCase().endsWith(".jpeg"))
			return "jpeg";
		
		return null;
	}

	/**
	 * 获取文件夹下文件数量
	 * @param f
	 * @return
	 */
    public static int getFilesCount(File f) {

    	// Counts regular files recursively; directories themselves are not counted. Null gives 0,
    	// a plain file gives 1, and an unreadable or missing directory gives 0.
    	int count = 0;
    	if(null != f) {
			if (f.isFile()) {
				count = 1;
			} else {
				File[] files = f.listFiles();
    			if (null != files && files.length > 0) {
    				for (File file : files) {
    					if (file.isDirectory())
	    					count += getFilesCount(file);
						else
							count ++;
    				}
    			}
    		}
    	}
    	
    	return count;
    }
    
    /**
     * Callbacks for copyFileAndFolder: dealCausedFalse once per failed file, dealOneFinined once
     * per copied file, and allFinined once when the whole copy succeeded. In this class, code is
     * always CALLBACK_CODE.
     */
    public static interface CopyListener{
    	public void dealCausedFalse(int code);
    	public void dealOneFinined(int code);
    	public void allFinined(int code);
    }
	/**
	 * 文件头Hex编码与文件类型的对应表
	 */
	public static final HashMap<String, String> FILE_HEADER_TYPES = new HashMap<String, String>();
	static {
		// Keys are uppercase hex prefixes matched with startsWith against getFileHeader output, so
		// they must use the uppercase form bytesToHex produces. Two keys map to "mpg".
		FILE_HEADER_TYPES.put("FFD8FF","jpg");                     //JPEG (jpg)  
		FILE_HEADER_TYPES.put("89504E47", "png");                  //PNG (png)     
		FILE_HEADER_TYPES.put("47494638", "gif");                  //GIF (gif)       
		FILE_HEADER_TYPES.put("49492A00", "tif");                  //TIFF (tif)    
		FILE_HEADER_TYPES.put("424D", "bmp");                      //16色位图(bmp)   
		FILE_HEADER_TYPES.put("38425053", "psd");                  //Adobe Photoshop (psd)   
		// This entry only triggers the second lookup in getFileType.
		FILE_HEADER_TYPES.put("52494646", "webp");
		FILE_HEADER_TYPES.put("41433130", "dwg");                  //CAD (dwg)      
		FILE_HEADER_TYPES.put("7B5C727466", "rtf");                //Rich Text Format (rtf)      
		FILE_HEADER_TYPES.put("3C3F786D6C", "xml");                //eXtensible Markup Language (xml) 
		FILE_HEADER_TYPES.put("68746D6C3E", "html");               //HyperText Markup Language (html)  
		FILE_HEADER_TYPES.put("44656C69766572792D646174653A", "eml");//E-mail (eml)           
		FILE_HEADER_TYPES.put("D0CF11E0", "doc");                  //Microsoft Word / wps (doc)  - WPS文件 = d0cf11e0a1b11ae1 AND PK && D0 CF 11 E0 = .XLS and .DOC    
		FILE_HEADER_TYPES.put("5374616E64617264204A", "mdb");      //Microsoft Access (mdb)   
		FILE_HEADER_TYPES.put("252150532D41646F6265","ps");  
		FILE_HEADER_TYPES.put("255044462D312E", "pdf");            //Adobe Acrobat (pdf)       
		FILE_HEADER_TYPES.put("504B03040A00000000008", "docx");            //Microsoft Word 2007/2010 (docx) - Office 2007 = 50 4B 03 04 14 00 06 08
		FILE_HEADER_TYPES.put("504B0304", "zip");                  //ZIP Archive (zip)        
		FILE_HEADER_TYPES.put("52617221","rar");               
		FILE_HEADER_TYPES.put("57415645","wav");             
		FILE_HEADER_TYPES.put("41564920","avi");              
		FILE_HEADER_TYPES.put("2E524D46", "rm");                   //RealMedia (rm)        
		FILE_HEADER_TYPES.put("000001BA","mpg"); 
		FILE_HEADER_TYPES.put("000001B3","mpg"); 
		FILE_HEADER_TYPES.put("6D6F6F76","mov");               
		FILE_HEADER_TYPES.put("3026B2758E66CF11","asf");         
		FILE_HEADER_TYPES.put("4D546864","mid");   
		FILE_HEADER_TYPES.put("1F8B08", "gz"); 
	}

	public static void showIconByFile(ImageView imageView, File file) {
		if(null == imageView||null==file)
			return ;
		
		if(file.isFile()){
			
			// These two suffixes are checked case-sensitively, unlike the lowercased checks below,
			// and they go through ImageLoader instead of a static icon.
			if(file.getAbsolutePath().endsWith(".apk")||file.getAbsolutePath().endsWith(".apk.1")){

				ImageLoader.getInstance().displayImage(file.getAbsolutePath(), imageView);
				
			}else if(file.getAbsolutePath().toLowerCase().endsWith(".mp3")
					||file.getAbsolutePath().toLowerCase().endsWith(".ape")
					||file.getAbsolutePath().toLowerCase().endsWith(".flac")
					||file.getAbsolutePath().toLowerCase().endsWith(".wav")
					||file.getAbsolutePath().toLowerCase().endsWith(".wma")
					||file.getAbsolutePath().toLowerCase().endsWith(".amr")
					||file.getAbsolutePath().toLowerCase().endsWith(".rm")
					||file.getAbsolutePath().toLowerCase().endsWith(".mwv")
					||file.getAbsolutePath().toLowerCase().endsWith(".amv")){

				imageView.setImageResource(R.drawable.clean_icon_music);
				
			}else if(file.getAbsolutePath().toLowerCase().endsWith(".doc")
					||file.getAbsolutePath().toLowerCase().endsWith(".docx")){

				imageView.setImageResource(R.drawable.clean_icon_doc);
				
			}else if(file.getAbsolutePath().toLowerCase().endsWith(".pdf")){

				imageView.setImageResource(R.drawable.clean_icon_pdf);
				
			}else if(file.getAbsolutePath().toLowerCase().endsWith(".ppt")
					||file.getAbsolutePath().toLowerCase().endsWith(".pptx")){

				imageView.setImageResource(R.drawable.clean_icon_ppt);
				
			}else if(file.getAbsolutePath().toLowerCase().endsWith(".xls")
					||file.getAbsolutePath().toLowerCase().endsWith(".xlsx")){

				imageView.setImageResource(R.drawable.clean_icon_xls);
				
			}else if(file.getAbsolutePath().toLowerCase().endsWith(".txt")
					||file.getAbsolutePath().toLowerCase().endsWith(".text")){

				imageView.setImageResource(R.drawable.clean_icon_txt);
				
			}else if(file.getAbsolutePath().toLowerCase().endsWith(".zip")
					||file.getAbsolutePath().toLowerCase().endsWith(".rar")
					||file.getAbsolutePath().toLowerCase().endsWith(".7z")
					||file.getAbsolutePath().toLowerCase().endsWith(".iso")){

				imageView.setImageResource(R.drawable.clean_icon_zip);
				
			}else if((file.getAbsolutePath().toLowerCase().endsWith(".png")
					||file.getAbsolutePath().toLowerCase().endsWith(".jpg")
					||file.getAbsolutePath().toLowerCase().endsWith(".jpeg")
					||file.getAbsolutePath().toLowerCase().endsWith(".gif")
					||file.getAbsolutePath().toLowerCase().endsWith(".svg")
					||file.getAbsolutePath().toLowerCase().endsWith(".psd")
					||file.getAbsolutePath().toLowerCase().endsWith(".raw")
					||file.getAbsolutePath().toLowerCase().endsWith(".webp")
					||file.getAbsolutePath().toLowerCase().endsWith(".bmp")
					||file.getAbsolutePath().toLowerCase().endsWith(".tiff")
					||file.getAbsolutePath().toLowerCase().endsWith(".tga")
					||file.getAbsolutePath().toLowerCase().endsWith(".wmf"))//加载图片
					){
				
				// Glide keeps its request in the view's tag and rejects views whose tag was set
				// elsewhere, so the tag is cleared before loading.
				imageView.setTag(null);
				 
				Glide.with(CleanAppApplication.getInstance()).load("file://"+file.getAbsolutePath())
				.dontAnimate()
				.placeholder(R.drawable.clean_icon_pic)
				.error(R.drawable.clean_icon_pic)
				.into(imageView);
			}else { 
				imageView.setTag(null);
				
				Glide.with(CleanAppApplication.getInstance()).load("file://"+file.getAbsolutePath())
				.dontAnimate()
				.placeholder(R.drawable.clean_icon_others)
				.error(R.drawable.clean_icon_others)
				.into(imageView);
				
			}
		} else{
			// Any non-file, including a missing path, gets the folder icon.
			imageView.setTag(null);
			imageView.setImageResource(R.drawable.clean_icon_folder);
		} 
		
		 
	}
}
