package melsazo.databox;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import org.junit.Test;

public class MoneyTest {

    private static Money m(String text) {
        return Money.parse(text);
    }

    @Test
    public void parseReadsGermanAmounts() {
        assertThat(m("1.234,56").toCents()).isEqualTo(123456);
        assertThat(m("3,5").toCents()).isEqualTo(350);
        assertThat(m(" -12,34 ").toCents()).isEqualTo(-1234);
        assertThat(m("42").toCents()).isEqualTo(4200);
        assertThatThrownBy(() -> m("abc")).isInstanceOf(NumberFormatException.class);
        assertThatThrownBy(() -> m("1,234")).hasMessageContaining("nicht geparst");
        assertThat(Money.parseSafe("").toCents()).isZero();
        assertThat(Money.parseDefault("")).isNull();
        assertThat(Money.parseSafe(new AmountFormat(), "2.500,5").toCents()).isEqualTo(250050);
    }

    @Test
    public void formatGroupsUnitsAndPadsCents() {
        assertThat(new Money(1234567, 5).toString()).isEqualTo("1.234.567,05");
        assertThat(m("-0,5").toString()).isEqualTo("-0,50");
        assertThat(Money.format(new AmountFormat(), m("1000"))).isEqualTo("1.000,00");
        assertThat(Money.format(null, null)).isEmpty();
        assertThat(Money.fromCents(12345).toString()).isEqualTo("123,45");
        assertThat(Money.fromCents(-5).toString()).isEqualTo("-0,05");
    }

    @Test
    public void arithmeticRoundsHalfUpToCents() {
        assertThat(m("10,50").add(m("-20,75")).toString()).isEqualTo("-10,25");
        assertThat(m("5").subtract(m("7,5")).toString()).isEqualTo("-2,50");
        assertThat(m("2,50").multiplyBy(m("1,10")).toString()).isEqualTo("2,75");
        assertThat(m("1,99").multiplyBy(m("0,5")).toString()).isEqualTo("1,00");
        assertThat(m("-2").multiplyBy(m("3")).toString()).isEqualTo("-6,00");
        assertThat(m("10,01").divide(2).toString()).isEqualTo("5,01");
        assertThat(m("10").divide(-4).toString()).isEqualTo("-2,50");
        assertThatThrownBy(() -> m("1").divide(0)).hasMessageContaining("0 dividieren");
        assertThat(m("10").divideBy(m("2,50")).toString()).isEqualTo("4,00");
        assertThat(m("3").multiply(-2).toString()).isEqualTo("-6,00");
    }

    @Test
    public void percentagesAndDifference() {
        assertThat(Money.addPercent(m("19"), m("121")).toString()).isEqualTo("143,99");
        assertThat(Money.relativeTo(m("7"), m("100")).toString()).isEqualTo("93,46");
        assertThat(Money.difference(m("30"), m("100")).toString()).isEqualTo("70,00");
    }

    @Test
    public void roundGoesToFiveCentsWithCarry() {
        Money a = m("1,97");
        a.round();
        assertThat(a.toString()).isEqualTo("1,95");
        Money b = m("1,98");
        b.round();
        assertThat(b.toString()).isEqualTo("2,00");
    }

    @Test
    public void comparisonsHeedTheSign() {
        assertThat(m("-1,50").isLessThan(m("-1,20"))).isTrue();
        assertThat(m("-0,50").isGreaterThan(m("0,30"))).isFalse();
        assertThat(m("2,01").isGreaterThan(m("2"))).isTrue();
        assertThat(m("2").isEqualTo(m("2,00"))).isTrue();
        assertThat(Money.fromFloat(-12.5f).toString()).isEqualTo("-12,50");
        assertThat(Money.fromFloat(12.999f).toString()).isEqualTo("13,00");
    }
}
