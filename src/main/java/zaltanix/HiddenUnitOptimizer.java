/*
 * Scores a trained network by its fit and size, using either a Schwarz (SBC) or a corrected Akaike
 * (AICc) formula. Each formula is a shared instance picked from a display name. Both scores use n
 * ln(SSE/n) and add a penalty that grows with the number of weights and biases k.
 */
package zaltanix;

public abstract class HiddenUnitOptimizer {

    private static String[] names = {"SBC", "AICc"};

    public static String[] GetNames() {
        // A copy is returned so callers cannot change the names used for lookup.
        return names.clone();
    }

    public static HiddenUnitOptimizer ResolveName(String name) {
        if (name == names[0]) {
            return SBCOptimizer;
        } else if (name == names[1]) {
            return AICcOptimizer;
        }
        throw new IllegalArgumentException();
    }


    public static final HiddenUnitOptimizer SBCOptimizer = new HiddenUnitOptimizer() {
        public double GetScore(NeuralNet nn) {
            return GetFinalSBCScore(nn);
        }
    };

    public static final HiddenUnitOptimizer AICcOptimizer = new HiddenUnitOptimizer() {
        public double GetScore(NeuralNet nn) {
            return GetFinalAICcScore(nn);
        }
    };

    protected HiddenUnitOptimizer() {
    }

    public static double GetFinalAICcScore(NeuralNet nn) {
        final double n = nn.NumTrainingCases();
        final double k = nn.NumWeightsAndBiases();
        // Example: with n = 100 and k = 10 the penalty is 110 / (1 - 12/100) = 125. When n equals
        // k + 2 the denominator is zero and the double result is infinite.
        return n * Math.log(nn.GetSSE() / n) + (n + k) / (1 - (k + 2) / n);
    }


    public static double GetFinalSBCScore(NeuralNet nn) {
        final double n = nn.NumTrainingCases();
        final double k = nn.NumWeightsAndBiases();
        // Example: with n = 100 and k = 10 the penalty is 10 ln 100, about 46.1.
        return n * Math.log(nn.GetSSE() / n) + k * Math.log(n);
    }

    public abstract double GetScore(NeuralNet nn);
}
