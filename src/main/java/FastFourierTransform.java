/**
 * Computes a one-sided magnitude spectrum with an in-place radix-2 FFT. fftMag sets n and nu from
 * the input length, runs nu butterfly stages over copied real and imaginary arrays, reorders the
 * result by bit reversal, and scales it; bitrev reads nu, so it gives meaningful results only
 * after fftMag has set it.
 */
public final class FastFourierTransform
{
  private int n;

  private int nu;

  private int bitrev(int j)
  {
    // Reverses the lowest nu bits of j.
    int j1;
    int j2;
    int j3;
    int l;
    j1 = j;
    j2 = 0;
    for (l = 1; l <= nu; l++)
    {
      j3 = j1 / 2;
      j2 = 2 * j2 + j1 - 2 * j3;
      j1 = j3;
    }
    return j2;
  }

  public final double[] fftMag(double[] function)
  {
    int i, j, n1, n2, a;
    double c, s, e, a1, b1;
    n = function.length;

    // Here nu is the number of powers of 2 in n.
    nu = (int) (Math.log(n) / Math.log(2));
    n2 = n / 2;
    n1 = nu - 1;
    double[] real = new double[n];
    double[] imag = new double[n];
    double[] returnvector = new double[(n2)];
    for (i = 0; i < n; i++)
    {
      real[i] = function[i];
      imag[i] = 0.0;
    }
    a = 0;
    // One pass per butterfly stage.
    for (j = 1; j <= nu; j++)
    {
      while (a < n)
      {
        for (i = 1; i <= n2; i++)
        {
          // The twiddle angle comes from the bit-reversed index of the butterfly's group.
          e = 2.0 * Math.PI * bitrev(a >> n1) / n;
          c = Math.cos(e);
          s = Math.sin(e);
          a1 = ((real[a + n2] * c) + (imag[a + n2] * s));
          b1 = ((imag[a + n2] * c) - (real[a + n2] * s));
          real[a + n2] = real[a] - a1;
          imag[a + n2] = imag[a] - b1;
          real[a] = real[a] + a1;
          imag[a] = imag[a] + b1;
          a++;
        }
        a = a + n2;
      }
      a = 0;
      n1--;
      n2 = n2 / 2;
    }
    // Put the results back into natural order.
    for (a = 0; a < n; a++)
    {
      // With nu 3, bitrev(6) turns 110 into 011, which is 3; swapping only when b > a exchanges
      // each pair once.
      int b = bitrev(a);
      if (b > a)
      {
        double tr = real[a];
        double ti = imag[a];
        real[a] = real[b];
        imag[a] = imag[b];
        real[b] = tr;
        imag[b] = ti;
      }
    }
    // Magnitude of the first half of the spectrum.
    returnvector[0] = Math.sqrt((real[0] * real[0]) + (imag[0] * imag[0])) / n;
    for (int k1 = 1; k1 < (n / 2); k1++)
    {
      // Bins above zero are doubled to fold in the mirrored negative-frequency half; every bin is
      // divided by n.
      returnvector[k1] = 2 * Math.sqrt((real[k1] * real[k1])
          + (imag[k1] * imag[k1]))
          / n;
    }
    return returnvector;
  }

}
