package com.fenmelor.common.eval;

/**
 * Arithmetic expression over named parameters, such as "1.2+0.1*skilllv" or "-(Lv+5)/2". It knows
 * numbers, names ([A-Za-z_][A-Za-z0-9_]*), + - * /, parentheses and unary minus, with the usual
 * precedence. The text is parsed once, in the constructor, and a malformed expression throws
 * IllegalArgumentException there.
 */
public class TExprParser {

	private final String expression;
	private final Node root;

	public TExprParser(String expression) {
		this.expression = expression;
		Parser parser = new Parser(expression);
		this.root = parser.parseExpression();
		parser.skipSpaces();
		if (parser.pos < expression.length()) {
			throw parser.error("unexpected '" + expression.charAt(parser.pos) + "'");
		}
	}

	/**
	 * Always a Double, whole numbers included. params may be null when the expression names no
	 * parameter; a name without a value throws IllegalArgumentException.
	 */
	public Object calculate(TExprParams params) {
		return Double.valueOf(root.eval(params));
	}

	@Override
	public String toString() {
		return expression;
	}

	private interface Node {
		double eval(TExprParams params);
	}

	private static class Parser {
		private final String text;
		private int pos;

		Parser(String text) {
			this.text = text;
		}

		// expression := term (('+' | '-') term)*
		Node parseExpression() {
			Node left = parseTerm();
			while (true) {
				char c = peek();
				if (c == '+' || c == '-') {
					pos++;
					Node l = left, r = parseTerm();
					left = c == '+' ? p -> l.eval(p) + r.eval(p) : p -> l.eval(p) - r.eval(p);
				} else {
					return left;
				}
			}
		}

		// term := unary (('*' | '/') unary)*
		private Node parseTerm() {
			Node left = parseUnary();
			while (true) {
				char c = peek();
				if (c == '*' || c == '/') {
					pos++;
					Node l = left, r = parseUnary();
					left = c == '*' ? p -> l.eval(p) * r.eval(p) : p -> l.eval(p) / r.eval(p);
				} else {
					return left;
				}
			}
		}

		// unary := '-' unary | primary
		private Node parseUnary() {
			if (peek() == '-') {
				pos++;
				Node operand = parseUnary();
				return p -> -operand.eval(p);
			}
			return parsePrimary();
		}

		// primary := number | name | '(' expression ')'
		private Node parsePrimary() {
			char c = peek();
			if (c == '(') {
				pos++;
				Node inner = parseExpression();
				if (peek() != ')') {
					throw error("')' expected");
				}
				pos++;
				return inner;
			}
			int start = pos;
			if (Character.isDigit(c) || c == '.') {
				while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
					pos++;
				}
				double value;
				try {
					value = Double.parseDouble(text.substring(start, pos));
				} catch (NumberFormatException e) {
					throw error("bad number '" + text.substring(start, pos) + "'");
				}
				return p -> value;
			}
			if (Character.isLetter(c) || c == '_') {
				while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '_')) {
					pos++;
				}
				String name = text.substring(start, pos);
				String source = text;
				return p -> {
					Object value = p == null ? null : p.get(name);
					if (value == null) {
						throw new IllegalArgumentException("<TExprParser> no value for " + name + " in " + source);
					}
					return ((Number) value).doubleValue();
				};
			}
			throw error(pos < text.length() ? "unexpected '" + c + "'" : "unexpected end");
		}

		private char peek() {
			skipSpaces();
			return pos < text.length() ? text.charAt(pos) : '\0';
		}

		void skipSpaces() {
			while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
				pos++;
			}
		}

		IllegalArgumentException error(String what) {
			return new IllegalArgumentException("<TExprParser> " + what + " at " + pos + " in \"" + text + "\"");
		}
	}
}
