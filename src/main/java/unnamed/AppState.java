/*
 * Process-wide static flag for asking before exit. It is true whenever the class loads, and
 * nothing here saves it.
 */
package unnamed;

public class AppState {
	public static boolean askBeforeExit = true;
}
