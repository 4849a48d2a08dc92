package lvrenyang.myprinter;

/** The printer's toast texts, read from the toast_* strings when WorkService starts. */
public class Global {
	public static String toast_success;
	public static String toast_fail;
	public static String toast_notconnect;
}
