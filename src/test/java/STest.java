import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class STest {

	/* R() reads six digits from the start signal "#1" on its first frames: no exception, 0 */
	@Test
	public void 
	startSignalReadsAsZero() {
		String x = "", y = "";
		for (int i = 0; i < 3; i++) {
			x += (char) S.gc("#1", i);
			y += (char) S.gc("#1", i + 3);
		}
		assertEquals(0, S.parseInt(x));
		assertEquals(0, S.parseInt(y));
		assertEquals(98, S.parseInt("098"));
	}
}
