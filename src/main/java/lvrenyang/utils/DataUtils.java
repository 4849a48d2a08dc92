package lvrenyang.utils;

public class DataUtils {

	/** The arrays one after the other in one array. */
	public static byte[] byteArraysToBytes(byte[][] data) {
		int length = 0;
		for (byte[] d : data) {
			length += d.length;
		}
		byte[] out = new byte[length];
		int pos = 0;
		for (byte[] d : data) {
			System.arraycopy(d, 0, out, pos, d.length);
			pos += d.length;
		}
		return out;
	}
}
