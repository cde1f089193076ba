/*
 * Does one Levenberg-Marquardt step for a network through its output layer. It runs every training
 * case to build the residuals and Jacobian rows, then solves the damped normal equations. mu keeps
 * growing until a trial change does not raise the error above the current SSE. The accepted change
 * is applied and mu shrinks. mu persists between calls, so the damping adapts across training
 * steps.
 */
package zaltanix;

import drasys.or.linear.algebra.Algebra;
import drasys.or.linear.algebra.AlgebraException;
import drasys.or.matrix.ColumnMajorMatrix;
import drasys.or.matrix.ContiguousMatrix;
import drasys.or.matrix.DenseMatrix;
import drasys.or.matrix.DenseVector;

class LMTrainer extends Trainer {
    private double mu = .01;
    private static final double v = 10;
    private static final Algebra alg = new Algebra();

    LMTrainer(OutputLayer ol) {
        super(ol);
    }


    /**
     * Method Train.
     *
     * @param desired desired outputs for each training case
     * @return double error after the accepted step
     * @throws zaltanix.TrainingException
     * @inheritDoc
     */
    public double Train(double[] desired) throws TrainingException {
        double[] temp = new double[1];

        // One Jacobian row per training case.
        final double[][] jacobian = new double[desired.length][];
        double[] changeVals = null, residuals = new double[desired.length];
        double err = Double.POSITIVE_INFINITY;
        try {
            for (int i = 0; i < residuals.length; i++) {
                // Each GetOutput call uses the next input row, so the loop walks every case once,
                // in order.
                residuals[i] = temp[0] = desired[i] - ol.GetOutput();
                jacobian[i] = ol.CalculateJacobianRow(temp);
            }
            double SSE = ArrayUtilities.SumOfSquares(residuals);

            ColumnMajorMatrix m = new ColumnMajorMatrix(jacobian);
            DenseMatrix mTrans = alg.transpose(m);

            DenseVector Jres = alg.multiply(mTrans, new DenseVector(residuals));

            /* Repeat:
            *   Mu = Mu * 10
            *   if Mu > 1e16
            *       Fail
            *   Change = -(Jt * J + mu * Ident)^-1 * Jt * Res
            * until newErr <= oldErr
            * then apply Change and set Mu = Mu / 100
            */
            ContiguousMatrix m2 = // Jt * J
                    alg.multiply(mTrans, m);

            // The undamped diagonal of Jt*J is read once before the loop, so each try adds the
            // current mu to those same values.
            double[] diagonal = m2.diagonalVector().getArray();
            do {
                // mu grows before its first use. From 0.01 the first try uses 0.1, and accepting
                // it leaves mu at 0.001.
                mu *= v;

                if (mu < 1e-51) mu = 1e-26;
                if (mu > 1e16) {
                    throw new TrainingException("Can't Advance any further? MU = " + mu);
                }
                m2.setDiagonal(new DenseVector(ArrayUtilities.IncrementArray(diagonal, mu)));
                DenseMatrix newM;
                try {
                    newM = alg.invert(m2);
                } catch (AlgebraException ex) {
                    System.out.println("Couldn't invert");
                    // continue jumps to the loop test. err still exceeds SSE, or is still infinite
                    // on the first try, so the step is retried with a larger mu.
                    continue;
                }
                changeVals = alg.multiply(newM, Jres).getArray();

                ArrayUtilities.NegateArray(changeVals);
                // Tests the change on a trial run without keeping it; only ModifyNetwork below
                // applies it.
                err = NeuralNet.RunWithModsAndAverageError(ol, desired, changeVals);
            } while (err > SSE);
            ol.ModifyNetwork(changeVals);
            mu /= 100;
            return err;
        } catch (AlgebraException ex) {
            ex.printStackTrace();
            throw new TrainingException("Couldn't Train: " + ex);
        }
    }
}
