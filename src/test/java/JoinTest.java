import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class JoinTest {

	@Test
	public void 
	clientSearchesUntilServerThenJoins() throws Exception {
		ByteArrayOutputStream out = Phone.searchAlone();
		assertEquals(1, Lib_bt.is_client());
		PrintStream other = Phone.other();
		other.println(Canvas.KEY_NUM1);
		Phone.await(() -> M.in_game == -1);
		assertTrue(out.toString().contains("servers:1"));
		assertEquals(1, M.bt_servers.length);
		// the server holds 4: x 98 must come zero-padded ("098125")
		other.println(Canvas.KEY_NUM4);
		Phone.await(() -> M.ballx[0] > 0 && M.ballx[0] < 100 && M.bally[0] == 125);
		// held on, it stops at 0, still six digits
		Phone.await(() -> M.ballx[0] == 0);
		Thread.sleep(500);
		assertEquals("000125", M.s);
		// Lib_bt.stop() ends the connection: the server's moves no longer arrive
		Lib_bt.stop();
		String last = M.s;
		Thread.sleep(500);
		assertEquals(last, M.s);
	}
}
