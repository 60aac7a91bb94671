package expr;

/**
 * Replacement for the expr library's Expr (not served): a parsed formula, whose value() computes
 * it.
 */
public interface Expr {

    double value();
}
