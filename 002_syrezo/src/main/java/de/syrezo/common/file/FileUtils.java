package de.syrezo.common.file;

import de.syrezo.common.arrays.ArrayUtils;
import de.syrezo.common.logging.Logger2;
import de.syrezo.common.strings.StringUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers only; the private constructor prevents instantiation.
 */
public class FileUtils
{
	private FileUtils()
	{
	}

	/**
	 * Compares two file paths. If they refer to the same file, the comparison result is 0. Otherwise, the string representations are compared.
	 */
	private static final Comparator<String> PATH_COMPARATOR = (p1, p2) -> isSameFile(p1, p2) ? 0 : p1.compareTo(p2);

	/**
	 * Checks if two file paths are equal. On Windows machines, character case does not matter.
	 * 
	 * @param p1 First path name to compare
	 * @param p2 Second path name to compare
	 * @return True if both paths refer to the same location
	 * @see File#equals(Object)
	 */
	public static boolean isSameFile(String p1, String p2)
	{
		// Null is only equal to null.
		if (p1 == null)
		{
			return p2 == null;
		}
		if (p2 == null)
		{
			return p1 == null;
		}

		// File.equals compares the abstract pathnames without resolving them. It ignores case on
		// Windows, but "a/../b" and "b" are not equal.
		return new File(p1).equals(new File(p2));
	}

	/**
	 * @param path The search path
	 * @return A canonical path
	 * @see File#getCanonicalPath()
	 */
	public static String getCanonicalPath(String path)
	{
		// Null and empty input are returned as they are, without touching the file system.
		if (path == null || path.isEmpty())
		{
			return path;
		}

		try
		{
			// Resolves ".", ".." and, where the platform does so, symbolic links.
			return (new File(path)).getCanonicalPath();
		}
		catch (IOException ex)
		{
			// Nothing to do
		}

		// On IOException the input is returned unchanged, so callers cannot tell whether it was
		// canonicalized.
		return path;
	}

	/**
	 * Returns the name of a file from an absolute path
	 * 
	 * @param path The absolute path of the file
	 * @return The name
	 */
	public static String getFileName(String path)
	{
		// Works on relative paths too and only returns the last name component.
		return new File(path).getName();
	}

	/**
	 * Returns the parent path of a given file path
	 * 
	 * @param path The path of the file
	 * @return The parent file if existing, otherwise null
	 */
	public static String getParentPath(String path)
	{
		// Null for a path without a parent, such as "a.txt".
		return new File(path).getParent();
	}

	/**
	 * Returns the extension of a file
	 * 
	 * @param file The file to be analyzed
	 * @return The extension string
	 */
	public static String getFileExtension(File file)
	{
		return getExtension(file.getName());
	}

	public static String getExtension(String filename)
	{
		int extensionPosition = filename.lastIndexOf('.');
		// The extension includes the dot: "a.tar.gz" gives ".gz", a name without a dot gives "",
		// and ".profile" gives the whole name.
		return extensionPosition == -1 ? "" : filename.substring(extensionPosition);
	}

	/**
	 * Replaces the extension of a file with a new extension
	 * 
	 * @param file      The file input
	 * @param extension The new extension
	 * @return A new file object with the new extension
	 */
	public static File replaceExtension(File file, String extension)
	{
		return new File(replaceExtension(file.getPath(), extension));
	}

	/**
	 * Replaces the extension of a file with a new extension
	 * 
	 * @param filepath  The filepath input
	 * @param extension The new extension
	 * @return The filepath with the new extension
	 */
	public static String replaceExtension(String filepath, String extension)
	{
		int extensionPosition = filepath.lastIndexOf('.');
		String path = filepath;
		if (extensionPosition > -1)
		{
			path = filepath.substring(0, extensionPosition);
		}
		// The new extension must include its dot: "dir/a.txt" with ".bak" gives "dir/a.bak".
		// Without a dot the extension is simply appended.
		return path + extension;
	}

	/**
	 * Returns a sibling of a file by resolving a filename. Does not check if the file exists.
	 * 
	 * @param file     The file to be resolved
	 * @param filename The filename for the sibling
	 * @return The path of the sibling
	 */
	public static File resolveSibling(File file, String filename)
	{
		return new File(resolveSibling(file.getPath(), filename));
	}

	/**
	 * @param path     The complete path of the file
	 * @param filename The filename for the sibling
	 * @return The path of the sibling
	 * @see #resolveSibling(File, String)
	 */
	public static String resolveSibling(String path, String filename)
	{
		// For a bare file name the parent is null, so the result is the file name alone, relative
		// to the working directory.
		return FileUtils.join(FileUtils.getParentPath(path), filename);
	}

	/**
	 * Combines paths
	 * 
	 * @param parts the parts of the path
	 * @return The joint path
	 */
	public static String join(String... parts)
	{
		// At least one part is required, since an empty call fails on parts[0]. A single part is
		// returned as given, while several parts are normalized by File.
		if (parts.length == 1)
		{
			return parts[0];
		}

		// Multiple parts
		String joinedPath = parts[0];
		for (int i = 1; i < parts.length; i++)
		{
			// A null first part makes File use the child alone. This lets resolveSibling work on
			// bare names.
			joinedPath = new File(joinedPath, parts[i]).getPath();
		}
		return joinedPath;
	}

	/**
	 * Map containing common replacements to get rid of special characters.
	 */
	private static final Map<String, String> REPLACEMENTS;

	static
	{
		REPLACEMENTS = new HashMap<>();
		REPLACEMENTS.put("ä", "ae");
		REPLACEMENTS.put("ö", "oe");
		REPLACEMENTS.put("ü", "ue");
		REPLACEMENTS.put("Ä", "AE");
		REPLACEMENTS.put("Ö", "OE");
		REPLACEMENTS.put("Ü", "UE");
		REPLACEMENTS.put("ß", "ss");
		// The question mark is escaped because it is a regex quantifier in replaceAll.
		REPLACEMENTS.put("\\?", "");
		// Spaces are removed rather than turned into underscores.
		REPLACEMENTS.put(" ", "");
	}

	/**
	 * Pattern for the end of the filename to check if a numbered suffix already exists
	 */
	private static final Pattern NUMBERED_SUFFIX_PATTERN = Pattern.compile("(.*)_(\\d+)");

	/**
	 * Replaces special characters in a file name with underscores.
	 * 
	 * @param unsanitizedFilename Filename to be sanitized
	 * @return The filename with all special characters replaced
	 * @see #REPLACEMENTS
	 */
	public static String sanitizeFileName(String unsanitizedFilename)
	{
		if (StringUtils.isEmpty(unsanitizedFilename))
		{
			throw new IllegalArgumentException("Cannot convert an empty filename.");
		}

		// Replace common German letters
		String newFilename = unsanitizedFilename;
		for (Map.Entry<String, String> replacement : REPLACEMENTS.entrySet())
		{
			// The keys are used as regular expressions and the values as replacement strings.
			// Example: "Größe 1?.txt" becomes "Groesse1.txt". The map has no order, so no key may
			// appear inside another key's replacement.
			newFilename = newFilename.replaceAll(replacement.getKey(), replacement.getValue());
		}

		// Replace all other special characters
		return newFilename.replaceAll("[^.a-zA-Z0-9-_]", "_");
	}

	/**
	 * Checks if the file at the given location currently exists in the file system.
	 *
	 * @param filePath The location of the tested file
	 * @return True if the file exists, false if the file does not exist or the given file path is null
	 * @see File#exists()
	 */
	public static boolean exists(String filePath)
	{
		if (filePath != null)
		{
			return new File(filePath).exists();
		}

		return false;
	}

	/**
	 * Copies a file in the file system
	 * 
	 * @param sourceFile The current location of the file
	 * @param targetFile The new destination of the file. Must include the filename.
	 * @throws IOException If anything goes wrong
	 */
	public static void copy(File sourceFile, File targetFile) throws IOException
	{
		copy(sourceFile, targetFile, false);
	}

	/**
	 * @param sourceFilepath Current location of the file
	 * @param targetFilepath New destination of the file. Must include the filename.
	 * @throws IOException If anything goes wrong
	 * @see #copy(File, File)
	 */
	public static void copy(String sourceFilepath, String targetFilepath) throws IOException
	{
		copy(sourceFilepath, targetFilepath, false);
	}

	/**
	 * Copies a file in the file system
	 * 
	 * @param sourceFile The current location of the file
	 * @param targetFile The new destination of the file. Must include the filename.
	 * @param overwrite  Overwrite existing file silently
	 * @throws IOException If anything goes wrong
	 */
	public static void copy(File sourceFile, File targetFile, boolean overwrite) throws IOException
	{
		// The target's parent directories are created first. A bare target name is resolved
		// against the working directory for this.
		Path sourcePath = sourceFile.toPath();
		Path targetPath = targetFile.toPath();

		// Create new directory if needed
		Files.createDirectories(targetPath.toAbsolutePath().getParent());

		// Overwrite or fail on an existing target
		if (overwrite)
		{
			try
			{
				// With REPLACE_EXISTING a file or an empty directory can be replaced. A non-empty
				// directory at the target raises DirectoryNotEmptyException, which is reported as
				// an existing file. NOFOLLOW_LINKS copies a symbolic link as a link, and
				// COPY_ATTRIBUTES keeps timestamps.
				Files.copy(sourcePath, targetPath, StandardCopyOption.COPY_ATTRIBUTES, LinkOption.NOFOLLOW_LINKS,
						StandardCopyOption.REPLACE_EXISTING);
			}
			catch (DirectoryNotEmptyException ex)
			{
				throw new IOException(
						String.format("File %s already exists and cannot be overwritten.", targetFile.getAbsolutePath()),
						ex);
			}
		}
		else
		{
			try
			{
				// Without REPLACE_EXISTING an existing target raises FileAlreadyExistsException.
				// Other IOExceptions pass through unchanged.
				Files.copy(sourcePath, targetPath, StandardCopyOption.COPY_ATTRIBUTES, LinkOption.NOFOLLOW_LINKS);
			}
			catch (FileAlreadyExistsException ex)
			{
				throw new IOException(
						String.format("File %s already exists.", targetPath.toAbsolutePath()),
						ex);
			}
		}
	}

	/**
	 * @param sourceFilepath Current location of the file
	 * @param targetFilepath New destination of the file. Must include the filename.
	 * @param overwrite      Overwrite existing file silently
	 * @throws IOException If anything goes wrong
	 * @see #copy(File, File, boolean)
	 */
	public static void copy(String sourceFilepath, String targetFilepath, boolean overwrite) throws IOException
	{
		copy(new File(sourceFilepath), new File(targetFilepath), overwrite);
	}

	/**
	 * @param sourceDir   Current location of the file
	 * @param targetDir   New destination of the file. Must include the filename.
	 * @param overwrite   Overwrite existing file silently
	 * @param silentAbort Continue copying other files even if some files cannot be copied without overwrite
	 * @throws IOException If anything goes wrong
	 * @see #copyTree(File, File, boolean, boolean)
	 */
	public static void copyTree(File sourceDir, File targetDir, boolean overwrite, boolean silentAbort)
			throws IOException
	{
		copyTree(sourceDir, targetDir, overwrite, silentAbort, "");
	}

	/**
	 * @param sourcePath  Current location of the file
	 * @param targetPath  New destination of the file. Must include the filename.
	 * @param overwrite   Overwrite existing file silently
	 * @param silentAbort Continue copying other files even if some files cannot be copied without overwrite
	 * @throws IOException If anything goes wrong
	 * @see #copyTree(File, File, boolean, boolean)
	 */
	public static void copyTree(String sourcePath, String targetPath, boolean overwrite, boolean silentAbort)
			throws IOException
	{
		copyTree(sourcePath, targetPath, overwrite, silentAbort, "");
	}

	/**
	 * @param sourceDir   Current location of the file
	 * @param targetDir   New destination of the file. Must include the filename.
	 * @param overwrite   Overwrite existing file silently
	 * @param silentAbort Continue copying other files even if some files cannot be copied without overwrite
	 * @param fileSuffix  Only copies the files that match this suffix
	 * @throws IOException If anything goes wrong
	 * @see #copyTree(File, File, boolean, boolean)
	 */
	public static void copyTree(File sourceDir, File targetDir, boolean overwrite, boolean silentAbort, String fileSuffix)
			throws IOException
	{
		copyTree(sourceDir.getAbsolutePath(), targetDir.getAbsolutePath(), overwrite, silentAbort, fileSuffix);
	}

	/**
	 * Copies a complete directory tree to the destination directory.<br>
	 * The top most directory of the source directory is not included in the target directory.<br>
	 * Example: copyTree("stam/dir1", "stam/dir2", true, false)
	 * <ul>
	 * <li>stam/dir1/sub1/file1.txt > stam/dir2/sub1/file1.txt
	 * </ul>
	 * 
	 * @param sourcePath  Current location of the file
	 * @param targetPath  New destination of the file. Must include the filename.
	 * @param overwrite   Overwrite existing file silently
	 * @param silentAbort Continue copying other files even if some files cannot be copied without overwrite
	 * @param fileSuffix  Only copies the files that match this suffix
	 * @throws IOException If anything goes wrong
	 */
	public static void copyTree(String sourcePath, String targetPath, boolean overwrite, boolean silentAbort,
			String fileSuffix) throws IOException
	{
		// Without overwrite, skip an existing target
		if (!overwrite && new File(targetPath).exists())
		{
			// Returning here skips the whole subtree, so an existing target directory is never
			// merged into unless overwrite is true.
			return;
		}

		// Process sub directories
		String canonicalSource = getCanonicalPath(sourcePath);
		// The source is canonicalized because listDirectories returns canonical paths, and
		// relativePath only strips a plain string prefix. Both sides must be in the same form.
		// Example: "/home/x/stam/dir1/sub1" under "/home/x/stam/dir1" gives "sub1".
		for (String subDirectory : listDirectories(canonicalSource))
		{
			String relativePath = relativePath(subDirectory, canonicalSource);
			copyTree(subDirectory, join(targetPath, relativePath), overwrite, silentAbort, fileSuffix);
		}

		// Process files
		for (String sourceFile : listFiles(canonicalSource, fileSuffix))
		{
			try
			{
				copy(sourceFile, join(targetPath, getFileName(sourceFile)), overwrite);
			}
			catch (IOException ex)
			{
				// With silentAbort a failure on a single file is logged and the remaining files are
				// still copied; without it, copyTree throws for it.
				if (!silentAbort)
				{
					throw ex;
				}
				Logger2.getInstance().logException(FileUtils.class, ex);
			}
		}

		// Set lastmodified date
		File source = new File(canonicalSource);
		File target = new File(targetPath);
		// This runs after all contents are copied, because copying into the directory changes its
		// modification time. The target only exists if something was copied into it; otherwise
		// setLastModified would throw.
		if (target.exists())
		{
			setLastModified(target, source.lastModified());
		}
	}

	/**
	 * Given a path and a base path, returns the relative path.<br>
	 * Example:
	 * <ul>
	 * <li>path: "stam/dir1/base/dir2/dir3"
	 * <li>basePath: "stam/dir1/base"
	 * <li>result: "dir2/dir3"
	 * </ul>
	 * 
	 * @param path     The path to be relativized
	 * @param basePath The start of path
	 * @return The relative path
	 */
	public static String relativePath(String path, String basePath)
	{
		if (path != null && basePath != null && path.startsWith(basePath))
		{
			return path.substring(basePath.length()).replaceFirst("^[/|\\\\]*", "");
		}

		// If there is no match, return the full path
		return path;
	}

	/**
	 * @param sourceFile The current location of the file
	 * @param targetFile The new destination of the file. Must include the filename.
	 * @throws IOException If anything goes wrong
	 */
	public static void move(File sourceFile, File targetFile) throws IOException
	{
		move(sourceFile, targetFile, false);
	}

	/**
	 * @param sourceFilepath Current location of the file
	 * @param targetFilepath New destination of the file. Must include the filename.
	 * @throws IOException If anything goes wrong
	 */
	public static void move(String sourceFilepath, String targetFilepath) throws IOException
	{
		move(sourceFilepath, targetFilepath, false);
	}

	/**
	 * Moves a file to a new destination
	 * 
	 * @param sourceFile The current location of the file
	 * @param targetFile The new destination of the file. Must include the filename.
	 * @param overwrite  Overwrite existing file silently
	 * @throws IOException If anything goes wrong
	 */
	public static void move(File sourceFile, File targetFile, boolean overwrite) throws IOException
	{
		// Absolute paths are compared as strings without resolving "..", so "a/../b.txt" and
		// "b.txt" are not treated as the same file.
		if (sourceFile.getAbsolutePath().equals(targetFile.getAbsolutePath()))
		{
			// Do not move the same file
			return;
		}
		else if (!sourceFile.exists())
		{
			throw new IOException("File \"" + sourceFile.getAbsolutePath() + "\" cannot be moved because it does not exist.");
		}
		else if (!overwrite && targetFile.exists())
		{
			throw new IOException("File " + targetFile.getAbsolutePath() + " already exists.");
		}

		// This only runs after the checks above, so it removes the target only when overwrite is
		// true or no target exists. Its result is ignored because deleting a missing file returns
		// false.
		deleteFile(targetFile);
		createDirectory(targetFile.getAbsoluteFile().getParent());
		// File.renameTo reports failure only as false, and its behavior depends on the platform,
		// for example when moving across file systems.
		if (!sourceFile.renameTo(targetFile))
		{
			throw new IOException("Moving file \"" + sourceFile.getAbsolutePath() + "\" to \"" + targetFile.getAbsolutePath()
					+ "\" failed.");
		}
	}

	/**
	 * @param sourceFilepath Current location of the file
	 * @param targetFilepath New destination of the file. Must include the filename.
	 * @param overwrite      Overwrite existing file silently
	 * @throws IOException If anything goes wrong
	 * @see #move(File, File, boolean)
	 */
	public static void move(String sourceFilepath, String targetFilepath, boolean overwrite) throws IOException
	{
		move(new File(sourceFilepath), new File(targetFilepath), overwrite);
	}

	/**
	 * Creates a new directory
	 * 
	 * @param dir The directory to be created
	 * @throws IOException If creation fails
	 */
	public static void createDirectory(File dir) throws IOException
	{
		// mkdirs returns false for an existing directory, so existence is checked first. An
		// existing plain file at this path also returns without error.
		if (dir.exists())
		{
			return;
		}

		if (!dir.mkdirs())
		{
			throw new IOException("Creating directory \"" + dir.getAbsolutePath() + "\" failed.");
		}
	}

	/**
	 * @param path The path of the new directory
	 * @throws IOException If creation fails
	 */
	public static void createDirectory(String path) throws IOException
	{
		createDirectory(new File(path));
	}

	/**
	 * Returns all path names of a given directory
	 * 
	 * @param startPath Start path to be searched
	 * @return The list of all paths
	 */
	public static String[] listDirectories(String startPath)
	{
		return listDirectories(new File(startPath));
	}

	/**
	 * Returns all path names of a given directory
	 * 
	 * @param startDir Start path to be searched
	 * @return The list of all paths
	 */
	public static String[] listDirectories(File startDir)
	{
		// Check path
		if (!startDir.exists() || !startDir.isDirectory())
		{
			return new String[0];
		}

		// Get names
		List<String> pathNames = new ArrayList<>();
		String[] names = listNames(startDir);
		for (int i = 0; i < names.length; i++)
		{
			// Prepare path
			File currentPath = new File(
					FileUtils.join(new String[] { startDir.getAbsolutePath(), names[i] }));

			// Only store directories
			if (currentPath.isDirectory())
			{
				// Paths are canonical, so callers can relativize them against a canonical start
				// path.
				pathNames.add(getCanonicalPath(currentPath.getAbsolutePath()));
			}
		}

		String[] arrayList = new String[pathNames.size()];
		return pathNames.toArray(arrayList);
	}

	/**
	 * Returns all file names in the given directory
	 * 
	 * @param startDir The starting directory
	 * @return Array of file path names
	 */
	public static String[] listFiles(File startDir)
	{
		return listFiles(startDir, "");
	}

	/**
	 * Returns all file names in the given directory
	 * 
	 * @param startDirPath The starting directory
	 * @return Array of file path names
	 */
	public static String[] listFiles(String startDirPath)
	{
		return listFiles(startDirPath, "");
	}

	/**
	 * Returns all file names in the given directory
	 * 
	 * @param startDirPath The starting directory
	 * @param filesuffix   The suffix of the files
	 * @return Array of file path names
	 */
	public static String[] listFiles(String startDirPath, String filesuffix)
	{
		return listFiles(new File(startDirPath), filesuffix);
	}

	/**
	 * Returns all file names in the given directory
	 * 
	 * @param startDir   The starting directory
	 * @param filesuffix The suffix of the files
	 * @return Array of file path names
	 */
	public static String[] listFiles(File startDir, String filesuffix)
	{
		// Check path
		if (!startDir.exists() || !startDir.isDirectory())
		{
			return new String[0];
		}

		// Get names
		List<String> pathNames = new ArrayList<>();
		String[] names = listNames(startDir);
		// The suffix is compared case-insensitively against the whole absolute path, so ".TXT"
		// matches "a.txt" and "" matches every file.
		for (int i = 0; i < names.length; i++)
		{
			// Prepare path
			File currentPath = new File(
					FileUtils.join(new String[] { startDir.getAbsolutePath(), names[i] }));

			// Only store files
			if (currentPath.isFile() && currentPath.getAbsolutePath().toLowerCase().endsWith(filesuffix.toLowerCase()))
			{
				// Store canonical path
				pathNames.add(getCanonicalPath(currentPath.getAbsolutePath()));
			}
		}

		String[] arrayList = new String[pathNames.size()];
		return pathNames.toArray(arrayList);
	}

	/**
	 * Recursively returns all files of the given directory and all sub directories
	 * 
	 * @param startDirPath The starting directory
	 * @return List of paths to files
	 */
	public static String[] listFilesRecursive(String startDirPath)
	{
		return listFilesRecursive(new File(startDirPath), "");
	}

	/**
	 * Recursively returns all files of the given directory and all sub directories
	 * 
	 * @param startDir The starting directory
	 * @return List of paths to files
	 */
	public static String[] listFilesRecursive(File startDir)
	{
		return listFilesRecursive(startDir, "");
	}

	/**
	 * Recursively returns all files of the given directory and all sub directories
	 * 
	 * @param startDirPath The starting directory
	 * @param filesuffix   The suffix of the files
	 * @return List of paths to files
	 */
	public static String[] listFilesRecursive(String startDirPath, String filesuffix)
	{
		return listFilesRecursive(new File(startDirPath), filesuffix);
	}

	/**
	 * Recursively returns all files of the given directory and all sub directories
	 * 
	 * @param startDir   The starting directory
	 * @param filesuffix The suffix of the files
	 * @return List of paths to files
	 */
	public static String[] listFilesRecursive(File startDir, String filesuffix)
	{
		return listEntries(startDir, filesuffix, false);
	}

	/**
	 * Recursively returns all files and directories of the given directory and all sub directories
	 * 
	 * @param startDir The starting directory
	 * @return List of paths to files
	 */
	public static String[] listAllRecursive(File startDir)
	{
		return listEntries(startDir, "", true);
	}

	/**
	 * Recursively returns all files and directories of the given directory and all sub directories
	 * 
	 * @param startDirPath The starting directory
	 * @return List of paths to files
	 */
	public static String[] listAllRecursive(String startDirPath)
	{
		return listEntries(new File(startDirPath), "", true);
	}

	/**
	 * Recursively returns all files and directories of the given directory and all sub directories
	 * 
	 * @param startDir       The starting directory
	 * @param filesuffix     The suffix of the files
	 * @param listDirectorys List paths of directories, too
	 * @return List of paths to files
	 */
	private static String[] listEntries(File startDir, String filesuffix, boolean listDirectorys)
	{
		// Check path
		if (!startDir.exists() || !startDir.isDirectory())
		{
			return new String[0];
		}

		List<String> pathNames = new ArrayList<>();
		collectEntries(pathNames, startDir, filesuffix, listDirectorys);

		String[] arrayList = new String[pathNames.size()];
		return pathNames.toArray(arrayList);
	}

	/**
	 * @param pathNames      List with paths of all collected entries
	 * @param startDir       The starting directory
	 * @param filesuffix     The suffix of the files
	 * @param listDirectorys List paths of directories, too
	 */
	private static void collectEntries(List<String> pathNames, File startDir, String filesuffix, boolean listDirectorys)
	{
		// Get names
		String[] names = listNames(startDir);
		for (int i = 0; i < names.length; i++)
		{
			// Prepare path
			File currentPath = new File(startDir.getAbsolutePath() + File.separator + names[i]);

			// Unlike listFiles, this stores absolute and not canonical paths. A file that does not
			// match falls through to the directory check, which is false for it, so it is skipped.
			if (currentPath.isFile() && currentPath.getAbsolutePath().toLowerCase().endsWith(filesuffix.toLowerCase()))
			{
				// Only store files matching the filesuffix
				pathNames.add(currentPath.getAbsolutePath());
			}
			else if (currentPath.isDirectory())
			{
				// Collect children
				if (listDirectorys)
				{
					// Add directories before adding children
					pathNames.add(currentPath.getAbsolutePath());
				}

				// Depth first, so a directory's entries follow it in the list.
				collectEntries(pathNames, currentPath, filesuffix, listDirectorys);
			}
		}
	}

	/**
	 * Deletes a file and returns the success as a boolean
	 * 
	 * @param file The file to be deleted
	 * @return The success as a boolean
	 * @see File#delete()
	 */
	public static boolean deleteFile(File file)
	{
		return file.delete();
	}

	/**
	 * Deletes a file and returns the success as a boolean
	 * 
	 * @param filePath The path of the file to be deleted
	 * @return The success as a boolean
	 * @see #deleteFile(File)
	 */
	public static boolean deleteFile(String filePath)
	{
		return deleteFile(new File(filePath));
	}

	/**
	 * Deletes a directory with all its contents and returns the success as a boolean
	 * 
	 * @param dir The directory to be deleted
	 * @return Whether the deletion was successful
	 * @see #deleteContents(File, String...)
	 */
	public static boolean deleteDirectory(File dir)
	{
		// Contents go first because File.delete fails on a non-empty directory. If the contents
		// fail, the && leaves the directory in place.
		return deleteContents(dir) && dir.delete();
	}

	/**
	 * Deletes a directory with all its contents
	 * 
	 * @param dirPath The path to the directory to be deleted
	 * @return Returns the success as a boolean
	 * @see #deleteDirectory(File)
	 */
	public static boolean deleteDirectory(String dirPath)
	{
		return deleteDirectory(new File(dirPath));
	}

	/**
	 * Recursively deletes all contents and sub directories of the given directory
	 * 
	 * @param dir   The start directory
	 * @param paths Ignores the given paths
	 * @return The success as a boolean
	 * @see #listNames(File)
	 * @see #PATH_COMPARATOR
	 */
	public static boolean deleteContents(File dir, String... paths)
	{
		if (!dir.exists())
		{
			// A missing directory counts as already deleted.
			return true;
		}

		// Do nothing for files
		if (!dir.isDirectory())
		{
			// A plain file is not deleted here and is reported as a failure.
			return false;
		}

		// Remove files and directories
		for (String entry : listNames(dir))
		{
			// Prepare path
			String filePath = join(dir.getAbsolutePath(), entry);

			// Remove/ignore current entry
			boolean removalSuccessful;
			// Skip paths are compared against the full joined path using PATH_COMPARATOR, so they
			// must be passed in that form. They only apply to direct children: the nested
			// deleteDirectory call passes none.
			if (paths != null && ArrayUtils.contains(paths, filePath, PATH_COMPARATOR))
			{
				// Ignore the current path
				removalSuccessful = true;
			}
			else
			{
				// Delete folder or file
				File currentDir = new File(filePath);
				removalSuccessful = currentDir.isDirectory() && currentDir.exists()
						&& !Files.isSymbolicLink(currentDir.toPath()) ? deleteDirectory(currentDir)
						: deleteFile(currentDir);
			}

			// Stop if there is a problem
			if (!removalSuccessful)
			{
				// Deletion stops at the first failure, and the entries not yet visited are left in
				// place.
				return false;
			}
		}

		// Success
		return true;
	}

	/**
	 * List names of the given directory. Returns an empty array if there was an error.
	 */
	private static String[] listNames(File dir)
	{
		String[] fileNames = dir.list();
		// File.list returns null for a non-directory or an I/O error. Such a directory then looks
		// empty instead of failing.
		return fileNames == null ? new String[0] : fileNames;
	}

	/**
	 * @param dirPath The path of the directory to be deleted
	 * @param paths   Ignores the given paths
	 * @return The success as a boolean
	 * @see #deleteContents(File, String...)
	 */
	public static boolean deleteContents(String dirPath, String... paths)
	{
		return deleteContents(new File(dirPath), paths);
	}

	/**
	 * Determines the next available number for a file so that the file is unique in its directory. If a number suffix is
	 * already existing, the number keeps on counting.
	 * 
	 * @param requestedFile The original test filename
	 * @return The next available filename
	 */
	public static File nextAvailableFile(File requestedFile)
	{
		File newFile;

		// A name that does not exist is returned unchanged. A taken name without a number suffix
		// gets "_2" before its extension: "report.txt" becomes "report_2.txt" and "data" becomes
		// "data_2".
		if (requestedFile.exists())
		{
			Matcher matcher = NUMBERED_SUFFIX_PATTERN.matcher(replaceExtension(requestedFile.getName(), ""));
			// The name without its extension must end in "_digits", and the first group is greedy,
			// so the last "_digits" is taken. "report_3.txt" gives group 1 "report" and group 2 "3", and the
			// extension is added back: "report_4.txt". A digit run beyond int range makes parseInt
			// throw NumberFormatException.
			if (matcher.matches())
			{
				// Add one to the existing number
				File newFileName = new File(requestedFile.getParentFile(),
						matcher.group(1) + "_" + (Integer.parseInt(matcher.group(2)) + 1) + getFileExtension(requestedFile));
				// Each taken name adds one level of recursion until a free name is found.
				newFile = nextAvailableFile(newFileName);
			}
			else
			{
				// Append a number suffix to the filename
				newFile = nextAvailableFile(replaceExtension(requestedFile, "_2" + getFileExtension(requestedFile)));
			}
		}
		else
		{
			newFile = requestedFile;
		}

		return newFile;
	}

	/**
	 * @param filepath The path of the target file
	 * @param bytes    The bytes to be written
	 * @throws IOException If file could not be written
	 */
	public static void writeBytes(String filepath, byte[] bytes) throws IOException
	{
		writeBytes(new File(filepath), bytes);
	}

	/**
	 * Writes the given data to a file
	 * 
	 * @param file  The target file
	 * @param bytes The bytes to be written
	 * @throws IOException If file could not be written
	 */
	public static void writeBytes(File file, byte[] bytes) throws IOException
	{
		// Prepare parent
		createDirectory(file.getAbsoluteFile().getParentFile());

		// Write stream
		try (OutputStream stream = new BufferedOutputStream(openOutputStream(file)))
		{
			// Closing the stream in try-with-resources also flushes the buffer.
			stream.write(bytes);
		}
	}

	/**
	 * Reads a file into an array of bytes
	 * 
	 * @param filepath The source file
	 * @return Bytes array
	 * @throws IOException If anything goes wrong
	 */
	public static byte[] readBytes(String filepath) throws IOException
	{
		return readBytes(new File(filepath));
	}

	/**
	 * Reads a file into an array of bytes
	 * 
	 * @param file The source file
	 * @return Bytes array
	 * @throws IOException If anything goes wrong
	 */
	public static byte[] readBytes(File file) throws IOException
	{
		return Files.readAllBytes(file.toPath());
	}

	/**
	 * @param file        The source file
	 * @param charsetName The character set name
	 * @return The file content
	 * @throws IOException If anything goes wrong
	 */
	public static String readString(File file, final String charsetName) throws IOException
	{
		return readString(file, charsetName, -1);
	}

	/**
	 * @param filepath    The source file
	 * @param charsetName The character set name
	 * @return The file content
	 * @throws IOException If anything goes wrong
	 */
	public static String readString(String filepath, final String charsetName) throws IOException
	{
		return readString(new File(filepath), charsetName);
	}

	/**
	 * @param filepath    The source file
	 * @param charsetName The character set name
	 * @param maxLenght   The maximum number of characters to be read
	 * @return The file content
	 * @throws IOException If anything goes wrong
	 */
	public static String readString(String filepath, final String charsetName, int maxLenght) throws IOException
	{
		return readString(new File(filepath), charsetName, maxLenght);
	}

	/**
	 * Reads an entire file into a string
	 * 
	 * @param file        The source file
	 * @param charsetName The character set name
	 * @param maxLength   The maximum number of characters read, or -1 for unlimited
	 * @return The file content
	 * @throws IOException If anything goes wrong
	 */
	public static String readString(File file, final String charsetName, int maxLength) throws IOException
	{
		try (BufferedReader reader = openReader(file, charsetName))
		{

		// Remove BOM if necessary
		reader.mark(1);
		char[] bom = new char[1];
		// On an empty file read returns -1 and bom[0] stays 0, so the reader is reset and the
		// result is empty.
		reader.read(bom);
		// 0xFEFF is compared as a decoded char, so the mark is only skipped when the charset turns
		// the leading bytes into U+FEFF. mark(1) is enough because reset only has to step back
		// this one char. A skipped mark does not count toward maxLength.
		if (bom[0] != 0xFEFF)
		{
			// Not a BOM; Reset to the beginning of the document.
			reader.reset();
		}

		// Check length
		if (maxLength < 0)
		{
			maxLength = Integer.MAX_VALUE;
		}

		// Read contents
		StringBuilder text = new StringBuilder();
		// The buffer is never larger than maxLength. With maxLength 0 the buffer is empty, read
		// returns 0 and the result is an empty string.
		char[] chars = new char[Math.min(maxLength, 512)];
		// The read happens before the count check, so one more buffer may be read and dropped once
		// maxLength is reached. Reading ends when read returns -1, or 0 for an empty buffer.
		for (int count = 0, charCount = 0; (charCount = reader.read(chars, 0, chars.length)) > 0 && count < maxLength; count = count
				+ charCount)
		{
			if (charCount + count <= maxLength)
			{
				text.append(chars, 0, charCount);
			}
			else
			{
				// Only the part that fits is appended. With maxLength 1000: two reads of 512 give
				// 512 chars, then 1024 > 1000, so 488 chars are taken from the second buffer and
				// the loop ends.
				text.append(chars, 0, maxLength - count);
			}
		}

		return text.toString();
		}
	}

	/**
	 * @param filepath    The source file
	 * @param charsetName The character set name
	 * @return The reader object
	 * @throws IOException If anything goes wrong
	 */
	public static BufferedReader openReader(String filepath, String charsetName) throws IOException
	{
		return openReader(new File(filepath), charsetName);
	}

	/**
	 * Opens a file for reading
	 * 
	 * @param file        The source file
	 * @param charsetName The character set name
	 * @return The reader object
	 * @throws IOException If anything goes wrong
	 */
	public static BufferedReader openReader(File file, String charsetName) throws IOException
	{
		InputStreamReader streamReader = new InputStreamReader(new FileInputStream(file), charsetName);
		return new BufferedReader(streamReader);
	}

	/**
	 * Writes a string into a file
	 * 
	 * @param content The string to be written
	 * @param file    The target file
	 * @throws IOException If anything goes wrong
	 * @see #writeString(String, File, String)
	 */
	public static void writeString(String content, File file) throws IOException
	{
		// Uses the platform default charset, so the written bytes depend on the machine.
		writeString(content, file, Charset.defaultCharset().name());
	}

	/**
	 * Writes a string into a file using the default platform encoding.
	 * 
	 * @param content  The string to be written
	 * @param filepath The target file
	 * @throws IOException If anything goes wrong
	 */
	public static void writeString(String content, String filepath) throws IOException
	{
		writeString(content, new File(filepath));
	}

	/**
	 * Writes a string into a file
	 * 
	 * @param content     The string to be written
	 * @param file        The target file (missing directories are created)
	 * @param charsetName The character set name
	 * @throws IOException If anything goes wrong
	 */
	public static void writeString(String content, File file, String charsetName) throws IOException
	{
		// Retrieve parent
		File targetFile = file;
		File targetDirectory = file.getParentFile();
		// A bare file name has no parent. Its absolute form gives the working directory as parent,
		// so createDirectory never receives null.
		if (targetDirectory == null)
		{
			targetFile = file.getAbsoluteFile();
			targetDirectory = targetFile.getParentFile();
		}

		// Create path
		createDirectory(targetDirectory);

		// Write the file
		try (BufferedWriter writer = openWriter(targetFile, false, charsetName))
		{
			writer.write(content);
		}
	}

	/**
	 * Writes a string into a file
	 * 
	 * @param content     The string to be written
	 * @param filepath    The target file (missing directories are created)
	 * @param charsetName The character set name
	 * @throws IOException If anything goes wrong
	 */
	public static void writeString(String content, String filepath, String charsetName) throws IOException
	{
		writeString(content, new File(filepath), charsetName);
	}

	/**
	 * @param filepath    The source file
	 * @param append      Whether the target file should be appended
	 * @param charsetName The character set name
	 * @return The writer object
	 * @throws IOException If anything goes wrong
	 */
	public static BufferedWriter openWriter(String filepath, boolean append, String charsetName) throws IOException
	{
		return openWriter(new File(filepath), append, charsetName);
	}

	/**
	 * Opens a file for writing
	 * 
	 * @param file        The source file
	 * @param append      Whether the target file should be appended
	 * @param charsetName The character set name
	 * @return The writer object
	 * @throws IOException If anything goes wrong
	 */
	public static BufferedWriter openWriter(File file, boolean append, String charsetName) throws IOException
	{
		// The stream is opened with append set as given, so false truncates an existing file.
		OutputStreamWriter streamReader = new OutputStreamWriter(new FileOutputStream(file, append), charsetName);
		return new BufferedWriter(streamReader);
	}

	/**
	 * Sets the writable state of a file.
	 * 
	 * @param file     The file to be changed
	 * @param writable If the file should be writable
	 * @throws IOException If anything goes wrong
	 * @see File#setWritable(boolean)
	 */
	public static void setWritable(File file, boolean writable) throws IOException
	{
		// File.setWritable only reports failure as false; it is turned into an exception here.
		if (!file.setWritable(writable))
		{
			throw new IOException("Writability of \"" + file.getAbsolutePath() + "\" cannot be set.");
		}
	}

	/**
	 * Sets the date of the last modification
	 * 
	 * @param file           The target file
	 * @param lastModifiedMs Time of the last modification in milliseconds
	 * @throws IOException If anything goes wrong
	 */
	public static void setLastModified(File file, long lastModifiedMs) throws IOException
	{
		// copyTree relies on this throwing when the time cannot be set.
		if (!file.setLastModified(lastModifiedMs))
		{
			throw new IOException(
					"Date of last modification cannot be set on \"" + file.getAbsolutePath() + "\".");
		}
	}

	public static String getTempDirectory()
	{
		return System.getProperty("java.io.tmpdir");
	}

	/**
	 * Creates a new temp directory
	 * 
	 * @param prefix The prefix of the new directory name
	 * @return The temp directory
	 * @throws IOException If anything goes wrong
	 */
	public static File createTempDirectory(String prefix) throws IOException
	{
		// The directory is created under the default temp directory and is not deleted
		// automatically.
		return Files.createTempDirectory(prefix).toFile();
	}

	/**
	 * Creates a new temp file
	 * 
	 * @param prefix The prefix of the filename
	 * @return The temp file
	 * @throws IOException If anything goes wrong
	 */
	public static File createTempFile(String prefix) throws IOException
	{
		// A null suffix makes Files.createTempFile use ".tmp".
		return Files.createTempFile(prefix, null).toFile();
	}

	/**
	 * @param directoryPath The path to check
	 * @return True if the path refers to an existing directory
	 */
	public static boolean isDirectory(String directoryPath)
	{
		return directoryPath != null && new File(directoryPath).isDirectory();
	}

	/**
	 * Opens an output stream after validating the path
	 */
	public static FileOutputStream openOutputStream(File file) throws IOException
	{
		try
		{
			// Paths.get is called only to check the path; the result is discarded. Its unchecked
			// InvalidPathException is turned into a checked IOException, so callers handle one
			// exception type.
			Paths.get(file.getAbsolutePath());
		}
		catch (InvalidPathException ex)
		{
			throw new IOException(ex);
		}
		// This creates the file or truncates an existing one.
		return new FileOutputStream(file);
	}

	/**
	 * Creates a new file
	 * 
	 * @param newFilepath The path of the file to be created
	 * @return True if the file was created
	 * @throws IOException If anything goes wrong
	 */
	public static boolean createFile(String newFilepath) throws IOException
	{
		// Check directory
		createDirectory(getParentPath(new File(newFilepath).getAbsolutePath()));

		File newFile = new File(newFilepath);
		// Parent directories are created first. createNewFile returns false if the file already
		// exists.
		return newFile.createNewFile();
	}
}
