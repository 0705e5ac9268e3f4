/*
 * Turns a damage amount into display text according to the formatting mode read from the config.
 */
package DamageIndicator;

public class DamageFormatter {

    public static String format(double damage, String mode) {
        return switch (mode) {

            case "INTEGER" ->
                    String.valueOf(Math.round(damage));

            case "SHORT" -> {
                // SHORT keeps one decimal with a suffix, e.g. 1500 becomes 1.5K and 2500000
                // becomes 2.5M; the decimal mark follows the default locale.
                if (damage >= 1_000_000)
                    yield String.format("%.1fM", damage / 1_000_000);
                if (damage >= 1_000)
                    yield String.format("%.1fK", damage / 1_000);
                yield String.format("%.1f", damage);
            }

            default ->
                    String.format("%.1f", damage);
        };
    }
}
