/*
 * Member-less type that CountdownTimer implements; it declares no methods.
 */
package cn.landezo.countdown;

public interface Countdown {

}
