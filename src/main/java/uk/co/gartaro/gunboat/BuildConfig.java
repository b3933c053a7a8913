package uk.co.gartaro.gunboat;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
