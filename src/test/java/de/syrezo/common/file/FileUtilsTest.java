package de.syrezo.common.file;

import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** copyTree without silentAbort reports a file it cannot copy. */
class FileUtilsTest {

    @Test
    void copyTreeWithoutSilentAbortThrowsWhenAFileCannotBeCopied(@TempDir Path dir) throws IOException {
        Path source = Files.createDirectories(dir.resolve("projects"));
        Files.writeString(source.resolve("Vorlage.srv"), "Projekt");
        // In the target a folder of the same name, not empty, stands where the file goes.
        Path target = Files.createDirectories(dir.resolve("backup"));
        Files.writeString(Files.createDirectories(target.resolve("Vorlage.srv")).resolve("alt.srv"), "alt");

        File sourceDir = source.toFile();
        File targetDir = target.toFile();
        assertThrows(IOException.class, () -> FileUtils.copyTree(sourceDir, targetDir, true, false));
    }
}
