/*
 * Provides file helpers for closing streams, readers and writers, copying, deleting and sizing
 * files or directory trees, and creating directories. It also reads or writes whole files as
 * strings or serialized objects. The close helpers log any IOException instead of throwing it.
 * deleteDirectory and clearDirectory both empty a folder through deleteChildren, and only
 * deleteDirectory then removes the folder itself. The read methods pass exceptions to the caller,
 * while the write methods log them and return normally.
 */
package lib.ys.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

import lib.base.Logger2;

/**
 * File Utilities class
 */
public class FileUtils
{
	private static final String TAG = "i";
	
	private static final int    BUFFER_SIZE = 4096;
	
	/**
	 * Null streams are ignored, and a failed close is logged and swallowed; the other close
	 * helpers follow the same rule.
	 */
	public static void closeStream(InputStream inStream)
	{
		try 
		{
			if ( inStream != null )
				inStream.close();
		} catch (IOException e) 
		{
			Logger2.logException(TAG, e);
		}
	}
	
	public static void closeOutputStream(OutputStream out)
	{
		try
		{
			if (out != null) 
				out.close();
		}
		catch (IOException e)
		{
			Logger2.logThrowableLine(TAG, e);
		}
	}
	
	public static void closeReader(Reader reader)
	{
		try
		{
			if (reader != null) 
				reader.close();
		}
		catch (IOException e)
		{
			Logger2.logThrowableLine(TAG, e);
		}
	}
	
	public static void closeWriter(Writer writer)
	{
		try
		{
			if (writer != null) 
				writer.close();
		}
		catch (IOException e)
		{
			Logger2.logThrowableLine(TAG, e);
		}
	}
	
	/**
	 * Copies in 1 KB chunks and overwrites the destination. Returns false on any exception,
	 * including a missing source or an unwritable destination.
	 */
	public static boolean copyFile(String src, String dst)
	{
		try 
		{
			int byteread = 0;
			byte[] buffer = new byte[1024];
			
			InputStream inStream = new FileInputStream(src);
			OutputStream out = new FileOutputStream(dst);
			
			// The loop ends when read returns -1 at end of stream, and also on a zero-length read.
			while( (byteread = inStream.read(buffer)) > 0 )
			{
				out.write(buffer, 0, byteread);
			}
			inStream.close();
			out.close();
			return true;
		} 
		catch (Exception e) 
		{
			Logger2.logException(TAG,e);
			return false;
		}
	}
	
	
	/**
	 * 清空当前目录下所有文件
	 */
	private static void deleteChildren(String directory)
	{
		// Missing paths and plain files are ignored. Child paths are joined with the separator
		// unless directory already ends with one.
		File folder = new File(directory);	
		if ( !folder.exists() )	// 此目录不存在
			return;
		if ( !folder.isDirectory() )
			return;
		String[] files = folder.list();
		String s = File.separator;
		for (int i = 0; i < files.length; i ++)
		{
			File f;
			if(directory.endsWith(s))
				f = new File(directory + files[i]);
			else
				f = new File(directory + s + files[i]);
			if ( f.isFile() )	// 删除子文件
				f.delete();
			// Each subfolder is emptied and then removed through deleteDirectory.
			if ( f.isDirectory() )			// 删除子目录
			{
				deleteChildren(directory + s + files[i]);
				deleteDirectory(directory + s + files[i]);
			}
		}
	}
	
	/** 递归删除文件夹(可能会耗时) */
	public static void deleteRecursively(File dirFile)
	{
		// Works depth-first, deleting a directory's children before the directory itself, because
		// File.delete does not remove a non-empty directory. The results of delete are not
		// checked.
		if ( dirFile == null || !dirFile.exists() )
            return;
        if (dirFile.isFile()) 
        {
        	dirFile.delete();
        } 
        else 
        {
        	File[] files = dirFile.listFiles();
            if ( files != null && files.length > 0 )
            {
            	for (File file : files)
            		deleteRecursively(file);
            }
            dirFile.delete();
        }
	}
	
	/**
	 * 删除指定目录下的所有文件和文件夹(包括当前目录) 
	 */
	public static void deleteDirectory(String directory)
	{
		try
		{
			deleteChildren(directory);	// 删除完里面所有内容
			String filePath = directory.toString();
			File f = new File(filePath);
			f.delete();
		}
		catch (Exception e)
		{
			Logger2.logThrowableLine(TAG, e);
		}
	}
	
	/**
	 * 清空指定目录下的所有文件和文件夹(不包括当前目录) 
	 */
	public static void clearDirectory(String directory)
	{
		try
		{
			deleteChildren(directory);	// 删除完里面所有内容
		}
		catch (Exception e)
		{
			Logger2.logThrowableLine(TAG, e);
		}
	}
	
	public static boolean ensureDirectory(File parentDir)
	{
		boolean result = true;
		// Returns true whenever the path already exists, without checking that it is a directory.
		// Otherwise it returns the result of mkdirs, which also creates missing parents.
		if ( !parentDir.exists() )
			result = parentDir.mkdirs();
		return result;
	}
	
	
	public static boolean ensureDirectoryPath(String parentDir)
	{
		File file = new File(parentDir);
		return ensureDirectory(file);
	}
	
	/*获取文件夹大小*/
	public static long getFolderSize(File file) throws Exception
	{
	    // Sums file lengths through all nested levels. The file must be a listable directory,
	    // because listFiles returns null otherwise and the loop then throws.
	    long size = 0;
		File[] fileList = file.listFiles();
		for (int i = 0; i < fileList.length; i++)
		{
			if (fileList[i].isDirectory())
			    size = size + getFolderSize(fileList[i]);
			else
			    size = size + fileList[i].length();
		}
		return size;
	}

	
	
	public static String readStream(InputStream inStream) throws Exception
	{
		ByteArrayOutputStream sb = new ByteArrayOutputStream();
		byte[] buffer = new byte[BUFFER_SIZE];
		while (true) 
		{
			int len = inStream.read(buffer);
			if (len == -1)
				break;
			// All bytes are collected first and decoded once, so a multi-byte character split
			// across reads stays whole.
			sb.write(buffer, 0, len);
		}
		// The collected bytes are decoded with the platform default charset.
		return sb.toString();
	}

	public static String readFileToString(File file) throws Exception
	{
		// The whole file is read into memory.
		FileInputStream inStream = new FileInputStream(file);
		String str = readStream(inStream);
		inStream.close();
		return str;
	}
	
	public static String readFileToString(String fileName) throws Exception
	{
		return readFileToString(new File(fileName));
	}
	
	public static void writeStringToFile(File file, String content)
	{
		FileOutputStream outStream = null;
		try
		{
			outStream = new FileOutputStream(file);
			// Uses the default charset. Failures are logged, but the caller cannot tell the
			// write failed.
			outStream.write(content.getBytes());
		} 
		catch (Exception e)
		{
			Logger2.logThrowableLine(TAG, e);
			// The stream is closed and cleared here so that the finally block does not close it a
			// second time.
			if ( outStream != null )
			{
				try {
					outStream.close();
				} catch (IOException e1) {
				}
				outStream = null;
			}
		}
		finally
		{
			if ( outStream != null )
			{
				try {
					outStream.close();
				} catch (IOException e) {
				}
				outStream = null;
			}
		}
	}
	
	public static void writeObjectToFile(Object obj, File file)
	{
		ObjectOutputStream out = null;
		try 
        {
        	// Java serialization needs obj to be Serializable; otherwise the write fails and is
        	// only logged. The finally block closes the object stream and, with it, the file
        	// stream.
        	out = new ObjectOutputStream(new FileOutputStream(file));
			out.writeObject(obj);
		} catch (Exception e) 
		{
			Logger2.logThrowableLine(TAG, e);
		} finally
		{
			closeOutputStream(out);
			out = null;
		}
	}
	
}
