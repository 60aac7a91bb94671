package expr;

/**
 * Replacement for the expr library's SyntaxException (not served): a formula that Parser cannot
 * read, with the position where reading stopped.
 */
public class SyntaxException extends Exception {

    private static final long serialVersionUID = 1L;

    public SyntaxException(String message, String formula, int position) {
        super(message + " at " + position + " in \"" + formula + "\"");
    }
}
