/*
 * Pairs a mutable enabled flag, which starts as false, with an owner that cannot change.
 */
package app.ads.state;

public final class FlagHolder {

  public boolean enabled;
  public final FlagOwner owner;

  public FlagHolder(FlagOwner owner) {
    super();
    this.owner = owner;
  }

}
