/* строки для R() */
public class S {

	/* символ с индексом i (с 0); 0 за концом строки */
	public static int 
	gc(String s, int i) {
		if (i < s.length()) return s.charAt(i);
		return 0;
	}

	/* число в тексте; 0 если там не число */
	public static int 
	parseInt(String text) {
		try { return Integer.parseInt(text); }
		catch (NumberFormatException e) { return 0; }
	}
}
