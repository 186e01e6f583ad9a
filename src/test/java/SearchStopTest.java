/*
 * Quitting during a search with no server must print nothing more for three seconds and show no
 * alert.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class SearchStopTest {

	@Test
	public void 
	stoppedSearchEndsQuietly() throws Exception {
		ByteArrayOutputStream out = Phone.searchAlone();
		Lib_bt.quit();
		int printed = out.size();
		Thread.sleep(3000);
		assertEquals(printed, out.size());
		assertNull(FW.A);
	}
}
