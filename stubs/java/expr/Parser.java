package expr;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the expr library's Parser (not served): a small parser of arithmetic formulas.
 * It reads decimal numbers, + - * / % and ^ (power, binding to the right), signs, parentheses and
 * the functions abs, ceil, floor, round, sqrt, max and min (max and min take two or more
 * arguments, separated by commas). Spaces are skipped. The usual precedence holds: ^ first, then
 * signs, then * / %, then + -.
 */
public class Parser {

    private final String text;
    private int position;

    private Parser(String text) {
        this.text = text;
    }

    public static Expr parse(String formula) throws SyntaxException {
        Parser parser = new Parser(formula);
        Expr expr = parser.sum();
        parser.skipSpaces();
        if (parser.position < formula.length()) {
            throw parser.error("Unexpected '" + formula.charAt(parser.position) + "'");
        }
        return expr;
    }

    private Expr sum() throws SyntaxException {
        Expr left = product();
        while (true) {
            final Expr a = left;
            if (take('+')) {
                final Expr b = product();
                left = () -> a.value() + b.value();
            } else if (take('-')) {
                final Expr b = product();
                left = () -> a.value() - b.value();
            } else {
                return left;
            }
        }
    }

    private Expr product() throws SyntaxException {
        Expr left = signed();
        while (true) {
            final Expr a = left;
            if (take('*')) {
                final Expr b = signed();
                left = () -> a.value() * b.value();
            } else if (take('/')) {
                final Expr b = signed();
                left = () -> a.value() / b.value();
            } else if (take('%')) {
                final Expr b = signed();
                left = () -> a.value() % b.value();
            } else {
                return left;
            }
        }
    }

    private Expr signed() throws SyntaxException {
        if (take('-')) {
            final Expr a = signed();
            return () -> -a.value();
        }
        if (take('+')) {
            return signed();
        }
        return power();
    }

    private Expr power() throws SyntaxException {
        final Expr base = primary();
        if (take('^')) {
            final Expr exponent = signed();
            return () -> Math.pow(base.value(), exponent.value());
        }
        return base;
    }

    private Expr primary() throws SyntaxException {
        skipSpaces();
        int start = position;
        if (take('(')) {
            Expr inner = sum();
            expect(')');
            return inner;
        }
        // Letters are read only as a function name, and a name with no '(' after it fails with
        // "Expected '('". The expr library's parser also reads variables made with Variable.make
        // and functions such as sin, cos, exp and log, so a formula that uses them parses there
        // but throws a SyntaxException in this stub.
        while (position < text.length() && Character.isLetter(text.charAt(position))) {
            position++;
        }
        if (position > start) {
            return function(text.substring(start, position), start);
        }
        while (position < text.length()
                && (Character.isDigit(text.charAt(position)) || text.charAt(position) == '.')) {
            position++;
        }
        try {
            final double number = Double.parseDouble(text.substring(start, position));
            return () -> number;
        } catch (NumberFormatException e) {
            position = start;
            throw error("Expected a number");
        }
    }

    private Expr function(String name, int start) throws SyntaxException {
        expect('(');
        List<Expr> arguments = new ArrayList<Expr>();
        do {
            arguments.add(sum());
        } while (take(','));
        expect(')');
        final Expr[] args = arguments.toArray(new Expr[arguments.size()]);
        final Expr a = args[0];
        if ((name.equals("max") || name.equals("min")) && args.length >= 2) {
            final boolean max = name.equals("max");
            return () -> {
                double result = a.value();
                for (int i = 1; i < args.length; i++) {
                    result = max ? Math.max(result, args[i].value())
                            : Math.min(result, args[i].value());
                }
                return result;
            };
        } else if (args.length == 1) {
            switch (name) {
            case "abs":
                return () -> Math.abs(a.value());
            case "ceil":
                return () -> Math.ceil(a.value());
            case "floor":
                return () -> Math.floor(a.value());
            case "round":
                return () -> Math.round(a.value());
            case "sqrt":
                return () -> Math.sqrt(a.value());
            default:
                break;
            }
        }
        position = start;
        throw error("Unknown function " + name + " of " + args.length + " arguments");
    }

    private boolean take(char c) {
        skipSpaces();
        if (position < text.length() && text.charAt(position) == c) {
            position++;
            return true;
        }
        return false;
    }

    private void expect(char c) throws SyntaxException {
        if (!take(c)) {
            throw error("Expected '" + c + "'");
        }
    }

    private void skipSpaces() {
        while (position < text.length() && Character.isWhitespace(text.charAt(position))) {
            position++;
        }
    }

    private SyntaxException error(String message) {
        return new SyntaxException(message, text, position);
    }
}
