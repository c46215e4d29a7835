/*
 * Holds a currency amount as a non-negative units count, a cents part and a separate sign of +1 or
 * -1. Arithmetic turns amounts into signed cent counts through toCents, computes with long values,
 * and rebuilds a new Money through fromCents or by splitting the result itself; only round() and
 * the setters change an existing object. checkLength limits digit counts before multiplying so
 * that the long math stays in range, and throws the checked exception unchecked through
 * SneakyThrows. Text uses "." for thousands and "," for decimals, both in toString and in the
 * class-level separators that parse(policy, ...) and format read.
 */
package melsazo.databox;

import java.math.BigDecimal;
import java.util.logging.Level;
import java.util.logging.Logger;

import lombok.SneakyThrows;

public class Money {

	// Fields
	private long units = 0;
	/**
	 * Arithmetic results store 0 to 99 here; the constructors and setters do not check the range.
	 */
	private int cents = 0;
	/**
	 * +1 or -1, with +1 for every constructor; units and cents stay non-negative and carry no sign
	 * of their own.
	 */
	private int sign = 1;

	// Constructors
	public Money(long units, int cents) {
		// Builds a positive amount, for example 12 and 5 give 12,05.
		this.units = units;
		this.cents = cents;
	}

	public Money(long units) {
		this.units = units;
	}

	public Money() {
	}

	// Methods
	public long toCents() {

		// diese Funktion liefert bei mehr als 18 Stellen keinen korrekten Wert!

		checkLength("" + this.units, 16);

		// The units limit of 16 digits keeps 100 * units within 18 digits, which a long can hold;
		// for example units 12, cents 34 and sign -1 give -1234.
		return (this.sign * (100 * this.units)) + (this.sign * this.cents);

	}

	public Money copy() {

		// Copies all three fields into a new object, so later changes to the copy, as in subtract,
		// leave this one alone.
		Money m = new Money();

		m.setUnits(this.units);
		m.setCents(this.cents);
		m.setSign(this.sign);

		return m;
	}

	public Money divideBy(Money divisor) {// Ergebnis wird automatisch kaufmännisch gerundet 0,005 -> 0,01

		// Carries the divisor's sign; divide flips the result's sign when this is negative.
		long divisorCents = divisor.toCents();

		checkLength(this.getUnits(), 16);

		// Scaling by 100 keeps the quotient in cents: 100,00 / 107,00 gives 10000 * 100 / 10700 =
		// 93.46 cents, rounded to 0,93.
		return this.multiply(100).divide(divisorCents);
	}

	@SneakyThrows
	public Money divide(long divisor) {// Ergebnis wird automatisch kaufmännisch gerundet 0,005 -> 0,01

		try {

			// A zero divisor throws instead of producing an infinite double below.
			if (divisor == 0)
				throw new Exception("0 dividieren");

			Money m = new Money();

			m.setSign(this.sign);

			// The division below works on magnitudes only, so a negative divisor is folded into
			// the result's sign.
			if (divisor < 0) {

				m.setSign(-1 * this.sign);

				divisor = -1 * divisor;

			}

			checkLength(this.units, 16);

			// Adding 0.5 before the cast rounds half up on the magnitude: 1000 cents / 3 = 333.33
			// gives 3,33, and 5 cents / 2 = 2.5 gives 0,03.
			Money temp = Money.fromCents((long) ((this.cents + (100 * this.units)) / (double) divisor + 0.5));

			m.setUnits(temp.getUnits());
			m.setCents(temp.getCents());

			return m;

		} catch (Throwable e) {
			// Rethrows unchanged; SneakyThrows lets the checked exception leave without a throws
			// clause.
			throw e;
		}

	}

	public Money multiply(long multiplicator) {

		Money m = new Money();

		m.setSign(this.sign);

		// A negative factor only flips the result's sign, so the cent product stays that of this
		// amount.
		if (multiplicator < 0) {

			m.setSign(-1 * m.getSign());

			multiplicator = -1 * multiplicator;

		}

		long t = this.toCents();

		// Joining both numbers' digits is a cheap bound: a product has at most as many digits as
		// both factors together, so 18 keeps it inside a long.
		checkLength("" + t + multiplicator, 18);

		// fromCents splits the signed product into magnitude and sign, but only units and cents
		// are copied from it, so the sign comes from m alone.
		Money temp = Money.fromCents(t * multiplicator);

		m.setUnits(temp.getUnits());
		m.setCents(temp.getCents());

		return m;

	}

	public Money multiplyBy(Money multiplicator) {

		Money m = new Money();

		// The result's sign is the product of both signs, since the cent values are made positive
		// below.
		m.setSign(this.sign * multiplicator.getSign());

		long t = this.toCents();
		long f = multiplicator.toCents();

		// die Vorzeichen nicht beachten!

		t = Math.abs(t);
		f = Math.abs(f);

		checkLength("" + t + f, 18);

		// Both values are in cents, so the product is in ten-thousandths of a unit: 12,50 times
		// 3,00 gives 1250 * 300 = 375000.
		long temp = t * f; // t und f: beliebige Kurzwerte

		long euro = 0;
		int cent = 0;

		// convert to Euro

		euro = temp / 10000;

		// The remainder is turned into cents rounded half up: 375000 leaves 5000, which gives 50
		// cents, so the result is 37,50.
		cent = (int) ((temp - (euro * 10000)) / 100d + 0.5);// 0.5; runden

		// Carryover

		if (cent == 100) {

			// A remainder of 9950 or more rounds to 100 cents and carries into units.
			euro++;

			cent = 0;

		}

		m.setUnits(euro);
		m.setCents(cent);

		return m;

	}

	public Money add(Money summand) {

		Money m = new Money();

		// Works on signed cent counts, so positive and negative operands add without separate
		// cases.
		long sum1 = this.toCents();
		long sum2 = summand.toCents();

		// 17 characters, minus sign included, keep each operand small enough that their sum cannot
		// overflow a long.
		checkLength(sum1, 17);
		checkLength(sum2, 17);

		long result = sum1 + sum2;

		int sign = 1;

		if (result < 0)
			sign = -1;

		// The sign is stored separately, so only the magnitude is split: 5,00 plus -7,25 gives
		// -225, stored as 2 units, 25 cents and sign -1.
		result = Math.abs(result);

		long units = result / 100;
		long cents = result - (units * 100);

		m.setUnits(units);
		m.setCents((int) cents);
		m.setSign(sign);

		return m;
	}

	public Money subtract(Money subtrahend) {

		// Negates a copy so that the argument passed in is not changed.
		Money negated = subtrahend.copy();

		negated.setSign(negated.getSign() * -1);

		return this.add(negated);

	}

	// Properties
	public int getCents() {
		return cents;
	}

	public String getCentsText() {

		String result = "";

		// Pads to two digits, so 5 cents become "05" in the decimal texts built from it.
		if (this.cents < 10)
			result = "0" + this.cents;
		else
			result = "" + this.cents;

		return result;

	}

	public void setCents(int cents) {
		this.cents = cents;
	}

	public long getUnits() {
		return units;
	}

	public void setUnits(long units) {
		this.units = units;
	}

	public int getSign() {
		return sign;
	}

	public void setSign(int sign) {
		this.sign = sign;
	}

	// Static Methods
	@SneakyThrows
	private static void checkLength(String number, int maxLength) {

		try {
			// Counts characters, not digits, so a minus sign or a joined pair of numbers also
			// counts toward the limit.
			if (number.length() > maxLength)
				throw new Exception(
						"Der Betrag ist gro\u00df. Bitte wenden Sie sich an den Softwarehersteller. [" + number + "]["
								+ maxLength + "]");
		} catch (Throwable e) {
			throw e;
		}
		return;
	}

	private static void checkLength(long number, int maxLength) {

		// Checks the decimal text of the number, so a leading minus sign counts as one character.
		checkLength(number + "", maxLength);

		return;
	}

	public void round() {

		// Rounds the cents to the nearest multiple of 5, half up: 12 gives 10, 13 gives 15, 97
		// gives 95, and 98 gives 100, which carries into units. Changes this object instead of
		// returning a new one.
		int roundedCents = (int) (Math.round(this.getCents() / 5d) * 5d);

		if (roundedCents == 100) {

			this.setUnits(this.getUnits() + 1);
			this.setCents(0);

		} else {

			this.setCents(roundedCents);

		}
	}

	public double toDouble() {

		// Builds text such as "-3.05" from units, padded cents and sign and parses it, so the
		// cents keep their place value.
		String s = "" + this.getUnits() + "." + this.getCentsText();
		if (this.getSign() < 0)
			s = "-" + s;

		return Double.parseDouble(s);
	}

	public float toFloat() {

		String s = "" + this.getUnits() + "." + this.getCentsText();
		if (this.getSign() < 0)
			s = "-" + s;

		return Float.parseFloat(s);
	}

	public BigDecimal toBigDecimal() {

		String s = "" + this.getUnits() + "." + this.getCentsText();
		if (this.getSign() < 0)
			s = "-" + s;

		return new BigDecimal(s);
	}

	public static Money relativeTo(Money vatRate, Money gross) {

		Money m = new Money();

		try {

			// Beispiel
			// Brutto = 100
			// MwSt = 7
			// Netto = 93,46

			// Berechnung
			// gross * 100 / (vatRate + 100)
			// 100 * 100 / 107 = 93,46
			Money divisor = vatRate.add(new Money(100));
			// Any failure, for example a divisor of zero when vatRate is -100, is swallowed and
			// the zero amount from above is returned.
			m = gross.multiply(100).divideBy(divisor);

		} catch (Exception e) {
		}

		return m;
	}

	public static Money addPercent(Money percentage, Money base) {

		Money m = new Money();

		// Adds base times percentage over 100: 200,00 and 19,00 give 200,00 + 3800,00 / 100 =
		// 238,00; on failure a zero amount is returned.
		try {

			// vom Gesamtbetrag den angegebenen Prozentuale hinzurechen

			m = base.add(base.multiplyBy(percentage).divide(100));

		} catch (Exception ex) {

		}

		return m;
	}

	public static Money difference(Money value1, Money value2) {

		Money m = new Money();

		try {

			// Returns value2 minus value1, so the order of the arguments sets the sign; on failure
			// the error is logged and zero is returned.
			m = value2.subtract(value1);

		} catch (Exception ex) {

			Logger.getLogger(Money.class.getName()).log(Level.SEVERE, null, ex);	

		}

		return m;
	}

	@SneakyThrows
	public static Money parse(String stringToParse) {

		try {

			// All dots are removed first as thousands separators, so the comma is the only decimal
			// separator: "1.234,5" becomes "1234,5".
			String euroText = stringToParse.replace(".", "");

			Money m = new Money();

			// check sign

			euroText = euroText.trim();

			// An empty or blank string makes substring throw here; parseSafe turns that into a
			// zero amount.
			if (euroText.substring(0, 1).equals("-")) {

				euroText = euroText.substring(1);

				m.setSign(-1);

			} else {

				m.setSign(+1);

			}

			// Rejects text such as "--", which is left as "-" once the first minus is removed.
			if (euroText.equals("-"))
				throw new Exception("Der Betrag konnte nicht geparst werden: " + euroText);

			// check decimal separator

			int dotPosition = euroText.indexOf(".");
			int commaPosition = euroText.indexOf(",");

			// A separator in the first place gives position 0, which fails the > 0 tests, so ",50"
			// goes to the whole-number branch and fails in parseLong.
			if (dotPosition > 0 && commaPosition > 0) // Both separators are not allowed at the same time
				throw new Exception("Der Betrag konnte nicht geparst werden: " + euroText);

			// Parse

			long units = 0;
			int cents = 0;
			String[] parts = null;

			if (dotPosition > 0) {

				parts = euroText.split(".");

			} else if (commaPosition > 0) {

				// split drops trailing empty strings, so "12," yields one part and "1,2,3" three;
				// both fail the check for exactly two parts below.
				parts = euroText.split(",");

			} else {// no decimal separator at all

				checkLength(euroText, 18);

				units = Long.parseLong(euroText);
				cents = 0;

			}

			if (dotPosition > 0 || commaPosition > 0) {

				// Check if there are exactly 2 parts

				if (parts.length != 2)
					throw new Exception("Der Betrag konnte nicht geparst werden: " + euroText);

				// check if there are not more than 18 digits

				checkLength(parts[0], 18);

				// The 18-character check just before keeps the units within the range of a long.
				units = Long.parseLong(parts[0]);

				// cent part

				if ((parts[1].length() > 2))
					throw new Exception("Der Betrag konnte nicht geparst werden: " + euroText);

				// More than two cent digits are rejected before this; a single digit counts as
				// tenths, so "5" gives 50 cents while "05" gives 5.
				cents = Integer.parseInt(parts[1]);

				if (cents < 10 && parts[1].length() == 1)
					cents = cents * 10;

			}

			m.setUnits(units);
			m.setCents(cents);

			return m;

		} catch (Throwable e) {
			throw e;
		}

	}

	public boolean isEqualTo(Money compare) {

		// Compares all three fields, so two amounts are equal only when units, cents and sign all
		// match.
		if (this.units == compare.getUnits() && this.cents == compare.getCents() && this.sign == compare.getSign())
			return true;

		return false;

	}

	public boolean isGreaterThan(Money compare) {

		// Compares signed units first and signed cents only when those tie: 2,50 against 2,30 ties
		// at 2 and wins by 50 against 30.
		if (this.units * this.sign > compare.getUnits() * compare.getSign())
			return true;// Vorzeichen können entweder + sein oder -

		if (this.units * this.sign < compare.getUnits() * compare.getSign())
			return false;// Vorzeichen können entweder + sein oder -

		// Actual units are equal

		if (this.cents * this.sign > compare.getCents() * compare.getSign())
			return true;

		return false;

	}

	public boolean isLessThan(Money compare) {

		// Mirrors isGreaterThan: -0,50 against 0,20 ties at 0 units, then -50 is below 20, so the
		// result is true.
		if (this.units * this.sign < compare.getUnits() * compare.getSign())
			return true;// Vorzeichen können sowohl + als auch - sein

		if (this.units * this.sign > compare.getUnits() * compare.getSign())
			return false;// Vorzeichen können sowohl + als auch - sein

		// Actual units are equal

		if (this.cents * this.sign < compare.getCents() * compare.getSign())
			return true;

		return false;

	}

	@SneakyThrows
	public static Money parse(AmountFormat policy, String stringToParse) {

		try {

			// Reads the class-level separators: "." for thousands and "," for decimals.
			String usedThousandSeparator = groupingSeparator;
			String usedDecimalSeparator = decimalSeparator;
			// With the default separators, grouping dots are removed first, so "-1.234,5"
			// continues as "1234,5" with sign -1 and ends as 1234 units and 50 cents.
			String euroText = stringToParse.replace(usedThousandSeparator, "");

			Money m = new Money();

			// check sign

			euroText = euroText.trim();

			if (euroText.substring(0, 1).equals("-")) {

				euroText = euroText.substring(1);

				m.setSign(-1);

			} else {

				m.setSign(1);

			}

			if (euroText.equals("-"))
				throw new Exception("Der Betrag konnte nicht geparst werden: " + euroText);

			// check decimal separator

			int groupingPosition = euroText.indexOf(usedThousandSeparator);
			int decimalPosition = euroText.indexOf(usedDecimalSeparator);

			if (groupingPosition > 0 && decimalPosition > 0) // Both separators are not allowed at the same time
				throw new Exception("Der Betrag konnte nicht geparst werden: " + euroText);

			// Parse

			long units = 0;
			int cents = 0;
			String[] parts = null;

			if (groupingPosition > 0) {

				if (usedThousandSeparator.equals(".")) {

					parts = euroText.split("\\.");

				} else {

					parts = euroText.split(usedThousandSeparator);

				}

			} else if (decimalPosition > 0) {

				if (usedDecimalSeparator.equals(".")) {

					parts = euroText.split("\\.");

				} else {

					parts = euroText.split(usedDecimalSeparator);

				}

			} else {// no decimal separator at all

				checkLength(euroText, 18);

				units = Long.parseLong(euroText);
				cents = 0;

			}

			if (groupingPosition > 0 || decimalPosition > 0) {

				// Check if there are exactly 2 parts

				if (parts.length != 2)
					throw new Exception("Der Betrag konnte nicht geparst werden: " + euroText);

				// check if there are not more than 18 digits

				checkLength(parts[0], 18);

				units = Long.parseLong(parts[0]);

				// cent part

				if ((parts[1].length() > 2))
					throw new Exception("Der Betrag konnte nicht geparst werden: " + euroText);

				cents = Integer.parseInt(parts[1]);

				if (cents < 10 && parts[1].length() == 1)
					cents = cents * 10;

			}

			m.setUnits(units);
			m.setCents(cents);

			return m;

		} catch (Throwable e) {
			throw e;
		}

	}

	public String toText() {

		return this.toString();

	}

	@Override
	public String toString() {

		String s = "";
		if (this.sign < 0)
			s = "-";

		String part1 = this.units + "";
		String part2 = "";
		String separator = ".";

		// Peels three digits at a time from the right and joins the groups with dots: 1234567
		// becomes "1" and "234.567", so the result is "1.234.567".
		while (part1.length() > 3) {

			String group = part1.substring(part1.length() - 3);

			part1 = part1.substring(0, part1.length() - 3);

			if (part2.isEmpty()) {

				part2 = group;

			} else {

				part2 = group + separator + part2;

			}

		}

		if (part2.isEmpty()) {

			s = s + part1;

		} else {

			s = s + part1 + separator + part2;

		}

		// Always writes two cent digits after a comma, so units 1234567 and cents 5 become
		// "1.234.567,05".
		if (this.cents < 10)
			s = s + "," + "0" + this.cents;
		else
			s = s + "," + this.cents;

		return s;

	}

	private String format(AmountFormat policy) {

		// Same grouping as toString, but the separators come from the class fields rather than
		// being fixed in the code.
		String usedThousandSeparator = groupingSeparator;
		String usedDecimalSeparator = decimalSeparator;

		String s = "";
		if (this.sign < 0)
			s = "-";

		String part1 = this.units + "";
		String part2 = "";

		while (part1.length() > 3) {

			String group = part1.substring(part1.length() - 3);

			part1 = part1.substring(0, part1.length() - 3);

			if (part2.isEmpty()) {

				part2 = group;

			} else {

				part2 = group + usedThousandSeparator + part2;

			}

		}

		if (part2.isEmpty()) {

			s = s + part1;

		} else {

			s = s + part1 + usedThousandSeparator + part2;

		}

		if (this.cents < 10)
			s = s + usedDecimalSeparator + "0" + this.cents;
		else
			s = s + usedDecimalSeparator + this.cents + "";

		return s;

	}

	public static Money fromFloat(Float number) {

		if (number == null)
			return null;

		// Truncates to whole units and takes cents as the rounded hundredths minus those units:
		// -3.456 gives 3 units and round(-345.6) = -346, so 346 - 300 = 46 cents with sign -1.
		long units = Math.abs(number.longValue());

		long cents = Math.abs(
				Math.round(number * (float) Math.pow(10, 2))) - (units * 100);

		// Rounding up to 100 cents carries into units: 12.999 gives 13,00.
		if (cents == 100) {

			units++;

			cents = 0;

		}

		Money m = new Money(units, (int) cents);

		if (number < 0)
			m.setSign(-1);

		return m;

	}

	public static String format(AmountFormat policy, Money money) {

		// A null amount is formatted as an empty string rather than throwing.
		if (money == null)
			return "";

		return money.format(policy);

	}

	public static String formatDefault(Money money) {

		return format(AmountFormat.getInstance(), money);

	}

	public static Money parseDefault(String money) {

		return parseDefault(AmountFormat.getInstance(), money);

	}

	public static Money parseDefault(AmountFormat policy, String money) {

		// Only an empty string gives null; any other text that fails to parse gives a zero amount
		// through parseSafe.
		if (money.isEmpty())
			return null;

		return parseSafe(policy, money);

	}

	public static Float toFloatOrNull(Money money) {

		if (money == null)
			return null;
		else
			return money.toFloat();

	}

	public String toFormattedText() {

		return formatDefault(this);

	}

	@Override
	public Object clone() {

		return this.copy();

	}

	public static Money fromCents(long cents) {

		// The 18-character limit, minus sign included, rejects the most negative long before the
		// negation below could overflow.
		checkLength(cents, 18);

		Money m = new Money();

		long c = cents;

		// check sign

		if (c < 0) {

			m.setSign(-1);

			c = -1 * c;

		}

		// Amounts below one unit need no split, so units stay at 0.
		if (c < 100) {

			m.setCents((int) c);

			return m;

		}

		String cString = c + "";

		// Takes the last two digits as cents: 123405 gives "05", then 5, and units (123405 - 5) /
		// 100 = 1234.
		cString = cString.substring(cString.length() - 2);

		if (cString.substring(0, 1).equals("0"))
			cString = cString.substring(1);

		int cent = Integer.parseInt(cString);

		m.setCents(cent);
		m.setUnits((c - cent) / 100);

		return m;

	}

	public static Money parseSafe(String stringToParse) {

		try {

			return parse(stringToParse);

		} catch (Exception ex) {
			// Any parse failure, including empty input, gives a zero amount with sign +1 rather
			// than an exception.
			return new Money();
		}

	}

	public static Money parseSafe(AmountFormat policy, String stringToParse) {

		try {
			return parse(policy, stringToParse);
		} catch (Exception ex) {
			return new Money();
		}

	}

	// Fields
	private static String decimalSeparator = ",";
	/**
	 * Shared by parse(policy, ...) and format; changing it changes both reading and writing of
	 * amounts.
	 */
	private static String groupingSeparator = ".";

}
