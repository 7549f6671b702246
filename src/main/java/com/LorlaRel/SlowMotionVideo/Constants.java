package com.LorlaRel.SlowMotionVideo;

import android.os.Environment;

import java.io.File;

public class Constants
{

	public static String getBaseFolder()
	{
		String base =
				Environment.getExternalStorageDirectory() + "/Codec/";
		
		File test = new File(base);
		
		if (!test.exists())
		{
			
			// If the shared folder can't be created, fall back to the app's own external files
			// directory; either way the result ends with a slash.
			if (!test.mkdirs())
			{
				base = MyApplication.getContext()
						.getExternalFilesDir(null).getAbsolutePath() + "/";
			}
		}
		return base;
	}

	public static String getPath(String folder, String template)
	{
		
		String str = getBaseFolder() + folder;
		
		File test = new File(str);
		if (!test.exists())
		{
			// On failure the template lands directly in the base folder instead.
			if (!test.mkdirs())
				return getBaseFolder() + template;
		}
		return str + template;
	}

}
