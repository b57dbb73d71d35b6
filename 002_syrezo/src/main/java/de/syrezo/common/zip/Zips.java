/*
 * Copies data between ZIP archives and the local file system through the JDK zip file system
 * provider, opened on a "jar:" URI. extract walks a subtree inside an archive and mirrors its
 * directories and files under an output directory, asking an optional filter before each write.
 * compress walks a local file or directory and writes it into a new or existing archive under its
 * own name. listEntries walks a whole archive and collects entry names relative to its root. Each
 * method opens the zip file system in try-with-resources, so the archive is closed when the walk
 * ends.
 */
package de.syrezo.common.zip;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.common.arrays.MapBuilder;
import de.syrezo.common.file.FileUtils;

import java.io.IOException;
import java.net.URI;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.List;

/**
 * Zip utils.
 */
public class Zips {

    private Zips() {
        // nothing to do here
    }

    /**
     * Environment key of the zip provider; "true" lets it create a missing archive, "false"
     * requires the archive to exist.
     */
    private static final String CREATE_OPTION = "create";

    /**
     * Consulted before each directory is created and each file is copied by extract; for a skipped
     * directory the walk still descends, so its files are asked separately.
     */
    @FunctionalInterface
    public interface WriteFilter {
        boolean shouldWrite(final Path source, final Path target) throws IOException;
    }

    private static final WriteFilter ALWAYS_WRITE = (s, t) -> true;

    /**
     * Extracts the whole archive, keeping every entry's full in-archive path under outputDir.
     */
    public static void extract(final String zipFile, final String outputDir) throws IOException {
        extract(zipFile, outputDir, "/", true);
    }

    /**
     * Extracts only the subtree at ziPath, placed under outputDir by its own last name rather than
     * by its full path.
     */
    public static void extract(final String zipFile, final String outputDir, final String ziPath) throws IOException {
        extract(zipFile, outputDir, ziPath, false);
    }

    public static void extract(final String zipFile, final String outputDir, final String ziPath, final boolean fromRoot) throws IOException {
        extract(zipFile, outputDir, ziPath, fromRoot, ALWAYS_WRITE);
    }

    public static void extract(final String zipFile, final String outputDir, final String ziPath, final boolean fromRoot, final WriteFilter filter) throws IOException {
        // A null argument or a missing archive returns silently, without creating outputDir.
        if (zipFile == null || outputDir == null || ziPath == null || !FileUtils.exists(zipFile)) {
            return;
        }

        final URI fileUri = toZipUri(zipFile);

        // Opened with create=false, so a read never creates an archive.
        try (final FileSystem zip = FileSystems.newFileSystem(fileUri, MapBuilder.mapOf(CREATE_OPTION, String.valueOf(false)))) {
            final Path src = zip.getPath(ziPath).normalize();
            // A ziPath that is absent from the archive extracts nothing.
            if (!Files.exists(src)) {
                return;
            }

            final String target = Paths.get(outputDir).toAbsolutePath().normalize().toString();
            // Directories are visited before their contents, so each target directory is created
            // before files are copied into it.
            Files.walkFileTree(src, new SimpleFileVisitor<>() {
                @Override public FileVisitResult preVisitDirectory(final Path dir, final BasicFileAttributes attrs) throws IOException {
                    final Path targetDir = targetPath(dir);

                    if (shouldCopy(dir, targetDir)) {
                        Files.createDirectories(targetDir);
                    }

                    return FileVisitResult.CONTINUE;
                }

                @Override public FileVisitResult visitFile(final Path file, final BasicFileAttributes attrs) throws IOException {
                    Path targetFile = targetPath(file);

                    if (shouldCopy(file, targetFile)) {
                        // REPLACE_EXISTING overwrites files already in the output directory;
                        // COPY_ATTRIBUTES carries over the entries' timestamps.
                        Files.copy(file, targetFile, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
                    }

                    return FileVisitResult.CONTINUE;
                }

                private Path targetPath(final Path file) {
                    // With fromRoot, the full archive path is joined under target: "/a/b/c.txt"
                    // lands at target/a/b/c.txt.
                    if (fromRoot) {
                        return Paths.get(target, file.toString());
                    }

                    // Otherwise, paths are taken relative to the parent of src, so src keeps its
                    // own name: with ziPath "/a/b", "/a/b/c.txt" lands at target/b/c.txt. A src
                    // without a parent is given an empty base.
                    return Paths.get(target, FileUtils.relativePath(file.toString(), src.getParent() == null ? "" : src.getParent().toString()));
                }

                private boolean shouldCopy(final Path source, final Path target) throws IOException {
                    // A null filter writes everything, like ALWAYS_WRITE.
                    if (filter == null) {
                        return true;
                    }

                    return filter.shouldWrite(source, target);
                }
            });
        }
    }

    public static void compress(final String src, final String destination) throws IOException {
        // Null arguments or a missing source return silently, without creating an archive.
        if (src == null || destination == null) {
            return;
        }

        if (!FileUtils.exists(src)) {
            return;
        }

        final Path zipFile = Paths.get(destination);

        // A directory at the destination is rejected with an explicit message before the zip
        // provider tries to open it.
        if (Files.isDirectory(zipFile)) {
            throw new IOException("Target ZIP file \"" + destination + "\" points to an existing directory.");
        }

        // The parent directories are created first so that the archive file can be written there.
        if (zipFile.getParent() != null) {
            Files.createDirectories(zipFile.getParent());
        }

        final URI fileUri = toZipUri(destination);

        // Opened with create=true, so a missing archive is created; an existing one is opened and
        // its entries are added to or replaced.
        try (final FileSystem zip = FileSystems.newFileSystem(fileUri, MapBuilder.mapOf(CREATE_OPTION, String.valueOf(true)))) {
            final Path srcDir = Paths.get(src).toAbsolutePath().normalize();
            // Entry names are relative to the parent of src, so the archive root holds src's own
            // name: compressing "/data/logs" stores "/data/logs/x.log" as "logs/x.log".
            final String srcParent = srcDir.getParent().toString();

            Files.walkFileTree(srcDir, new SimpleFileVisitor<>() {
                @Override public FileVisitResult preVisitDirectory(final Path dir, final BasicFileAttributes attrs) throws IOException {
                    // A directory entry is created for every visited directory, including the top
                    // one, so empty directories are kept in the archive.
                    Files.createDirectories(zip.getPath(FileUtils.relativePath(dir.toString(), srcParent)));

                    return FileVisitResult.CONTINUE;
                }

                @Override public FileVisitResult visitFile(final Path file, final BasicFileAttributes attrs) throws IOException {
                    // An entry with the same name that is already in an existing archive is
                    // overwritten.
                    Files.copy(file, zip.getPath(FileUtils.relativePath(file.toString(), srcParent)), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);

                    return FileVisitResult.CONTINUE;
                }
            });
        }
    }

    private static URI toZipUri(final String zip) {
        // The "jar:" scheme selects the zip file system provider, which needs an absolute file URI
        // behind it.
        return URI.create("jar:" + Paths.get(zip).toAbsolutePath().normalize().toUri().toString());
    }

    /**
     * Lists the entries of the given ZIP file.
     * @param zipFile zip file path
     * @return entry names
     * @throws IOException if an I/O error occurred
     */
    public static String[] listEntries(final String zipFile) throws IOException {
        // A null or missing archive yields null, not an empty array.
        if (zipFile == null || !FileUtils.exists(zipFile)) {
            return null;
        }

        if (FileUtils.isDirectory(zipFile)) {
            throw new IOException("The given ZIP file \"" + zipFile + "\" is a directory.");
        }

        final List<String> entryNames = new ArrayList<>();
        final URI fileUri = toZipUri(zipFile);

        try (final FileSystem zip = FileSystems.newFileSystem(fileUri, MapBuilder.mapOf(CREATE_OPTION, String.valueOf(false)))) {
            Files.walkFileTree(zip.getPath("/"), new SimpleFileVisitor<>() {
                @Override public FileVisitResult preVisitDirectory(final Path dir, final BasicFileAttributes attrs) throws IOException {
                    addEntry(dir);

                    return FileVisitResult.CONTINUE;
                }

                @Override public FileVisitResult visitFile(final Path file, final BasicFileAttributes attrs) throws IOException {
                    addEntry(file);

                    return FileVisitResult.CONTINUE;
                }

                private void addEntry(final Path path) {
                    // Each path is made relative to "/", so "/a/b.txt" becomes "a/b.txt"; the root
                    // itself becomes empty and is skipped.
                    final String relative = Paths.get(FileUtils.relativePath(path.toAbsolutePath().normalize().toString(), "/")).toString();

                    if (!relative.isEmpty()) {
                        entryNames.add(relative);
                    }
                }
            });
        }

        // Names keep the order of the walk, so each directory comes before its contents.
        return CollectionUtils.toArray(entryNames, String.class);
    }
}
