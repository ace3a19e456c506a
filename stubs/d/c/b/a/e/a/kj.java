/*
 * Stand-in for the ad SDK's class that holds its client version, which can't be had here.
 */
package d.c.b.a.e.a;

public class kj {
  public static int d;
}
