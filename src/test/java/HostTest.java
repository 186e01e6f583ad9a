import static org.junit.Assert.assertEquals;

import java.io.PrintStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class HostTest {

	@Test
	public void 
	hostPlaysAndQuits() throws Exception {
		Phone.radio();
		Phone.start();
		Phone.await(() -> Display.getDisplay(FW.fw).getCurrent() == M.T);
		int[] px = new int[1];
		M.I.getRGB(px, 0, 1, 200, 300, 1, 1);
		assertEquals(0xFF000000, px[0]);
		M.T.keyPressed(Canvas.KEY_NUM1);
		Phone.await(() -> M.act == 1);
		assertEquals(0, Lib_bt.is_client());
		PrintStream other = Phone.other();
		other.println(Canvas.KEY_NUM3);
		// the start signal from the client
		Phone.await(() -> M.in_game == -1);
		// the client is late with its first coordinates: its ball stays where it starts
		Phone.signal("STOP");
		Thread.sleep(1500);
		assertEquals(200, M.ballx[1]);
		assertEquals(175, M.bally[1]);
		Phone.signal("CONT");
		// the client holds 6: its ball moves here too
		other.println(Canvas.KEY_NUM6);
		Phone.await(() -> M.ballx[1] > 200 && M.bally[1] == 175 && M.s.matches("\\d{6}"));
		M.T.keyPressed(Canvas.KEY_NUM0);
		Phone.await(() -> MIDletBridge.getMIDletContext(FW.fw) == null);
		// the connection is closed: the client's moves no longer arrive
		String last = M.s;
		Thread.sleep(500);
		assertEquals(last, M.s);
	}
}
