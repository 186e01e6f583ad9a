import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class SearchStopTest {

	@Test
	public void 
	stoppedSearchEndsQuietly() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		Phone.radio();
		Phone.start();
		M.T.keyPressed(Canvas.KEY_NUM3);
		Phone.await(() -> out.toString().contains("servers:0"));
		Lib_bt.quit();
		int printed = out.size();
		Thread.sleep(3000);
		assertEquals(printed, out.size());
		assertNull(FW.A);
	}
}
