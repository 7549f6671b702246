/*
 * Resolves paths under a "Codec" folder on external storage, creating folders as needed and
 * falling back to a parent folder when creation fails.
 */
package com.LorlaRel.SlowMotionVideo;

import android.os.Environment;

import java.io.File;

public class Constants
{

	public static String getBaseFolder()
	{
		String base =
				Environment.getExternalStorageDirectory() + "/Codec/";
		
		File dir = new File(base);
		
		if (!dir.exists())
		{
			
			if (!dir.mkdirs())
			{
				base = MyApplication.getContext()
						.getExternalFilesDir(null).getAbsolutePath() + "/";
			}
		}
		return base;
	}

	public static String getPath(String folder, String template)
	{
		
		String folderPath = getBaseFolder() + folder;
		
		File dir = new File(folderPath);
		if (!dir.exists())
		{
			if (!dir.mkdirs())
				return getBaseFolder() + template;
		}
		// No separator is added between the parts, so folder needs a trailing slash: ("Out/",
		// "a.mp4") gives ".../Codec/Out/a.mp4".
		return folderPath + template;
	}

}
