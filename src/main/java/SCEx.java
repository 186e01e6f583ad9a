/* поиск серверов отменён через stop() */
public class SCEx extends Exception {
}
