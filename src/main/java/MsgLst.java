/* слушатель сообщений btMsg */
public interface MsgLst {

	void messageReceived(String msg);
}
