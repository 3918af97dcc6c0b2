/*
 * Accepts only files whose name is empty; any file with a non-empty name is rejected.
 */
package obvarex.p2pwificam.client;

import java.io.File;
import java.io.FileFilter;

class EmptyFileFilter implements FileFilter {

	@Override
	final public boolean accept(File file) {
		if (file.getName().length() == 0)
		{
			return true;
		} else {
			return false;
		}
	}

}
