import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;

import org.microemu.app.Headless;

/* A phone for the tests: FW in MicroEmulator with no window, on the emulated radio at localhost:8091.
   Run as a program it is the other phone: it presses (and holds) each key code read from stdin. */
public class Phone {

	static void 
	radio() {
		System.setProperty("java.rmi.server.hostname", "localhost");
		com.intel.bluetooth.rmi.Server.start("8091");
	}

	/* starts FW here and waits until R() reads the role keys */
	static void 
	start() throws Exception {
		System.setProperty("java.awt.headless", "true");
		System.setProperty("bluecove.stack", "emulator");
		System.setProperty("bluecove.emu.rmiRegistryPort", "8091");
		Thread t = new Thread(() -> Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "FW" }));
		t.setDaemon(true);
		t.start();
		await(() -> M.ballx != null);
	}

	/* starts FW here as a client while no server is about; returns what it prints once it has said so */
	static ByteArrayOutputStream 
	searchAlone() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		radio();
		start();
		M.T.keyPressed(Canvas.KEY_NUM3);
		await(() -> out.toString().contains("servers:0"));
		return out;
	}

	static Process peer;

	/* the other phone, in a JVM of its own; its keys go through the stream returned */
	static PrintStream 
	other() throws Exception {
		peer = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), "Phone").redirectErrorStream(true).redirectOutput(new File("target/other.log")).start();
		return new PrintStream(peer.getOutputStream(), true);
	}

	/* pauses (STOP) or resumes (CONT) the other phone, by the shell's own kill (procps may be missing) */
	static void 
	signal(String sig) throws Exception {
		new ProcessBuilder("sh", "-c", "kill -" + sig + " " + peer.pid()).start().waitFor();
	}

	static void 
	await(BooleanSupplier c) throws InterruptedException {
		for (int i = 0; !c.getAsBoolean(); i++) {
			assertTrue("timed out", i < 400);
			Thread.sleep(50);
		}
	}

	public static void 
	main(String[] a) throws Exception {
		start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String l; (l = in.readLine()) != null; ) M.T.keyPressed(Integer.parseInt(l));
		System.exit(0);
	}
}
