import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/* сообщения по соединению: читает их в своём потоке, пишет по одному */
public class btMsg implements Runnable {

	private DataInputStream in;
	private DataOutputStream out;
	private MsgLst listener;

	public 
	btMsg(DataInputStream in, DataOutputStream out, MsgLst listener) {
		this.in = in;
		this.out = out;
		this.listener = listener;
		new Thread(this).start();
	}

	public void 
	run() {
		try {
			while (true) listener.messageReceived(in.readUTF());
		}
		catch (IOException e) {}
	}

	// Called from R()'s thread and the connection's thread: one message at a time.
	public synchronized void 
	sendMessage(String msg) {
		try {
			out.writeUTF(msg);
			out.flush();
		}
		catch (IOException e) {}
	}

	public void 
	stop() {
		try {
			in.close();
			out.close();
		}
		catch (IOException e) {}
	}
}
