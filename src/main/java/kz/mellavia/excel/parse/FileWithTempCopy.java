/*
 * Copies a file to a new temporary file on construction and deletes that copy on close, so callers
 * work on the copy while the original stays in place. A null original gives no copy. getTempCopy
 * returns null whenever the copy is absent or already removed.
 */
package kz.mellavia.excel.parse;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

public class FileWithTempCopy implements Closeable {

	private File originalFile;
	private final Path tmpFile;

	public FileWithTempCopy(File originalFile) throws IOException {
		this.originalFile = originalFile;
		if (originalFile == null) {
			tmpFile = null;
		} else {
			tmpFile = copyFileToTemp(originalFile);
		}
	}

	@Override
	public void close() throws IOException {
		// A second close is harmless, since the existence check skips the delete.
		if (isTempValid()) {
			Files.delete(tmpFile);
		}
	}

	public boolean isTempValid() {
		return tmpFile != null && Files.exists(tmpFile);
	}

	private Path copyFileToTemp(File originalFile) throws IOException {
		try (FileInputStream fis = new FileInputStream(originalFile)) {
			// The prefix is the original name plus a dot, and the null suffix makes createTempFile
			// use ".tmp".
			Path tmpFile = Files.createTempFile(originalFile.getName() + ".", null);
			// REPLACE_EXISTING is required because createTempFile has already created the empty
			// target file.
			Files.copy(fis, tmpFile, StandardCopyOption.REPLACE_EXISTING);
			return tmpFile;
		}
	}

	public File getTempCopy() {
		if (!isTempValid()) {
			return null;
		}
		return tmpFile.toFile();
	}

	public File getOriginalFile() {
		return originalFile;
	}

	public String getOriginalName() {
		if (originalFile == null) {
			return null;
		}
		return originalFile.getName();
	}
}
