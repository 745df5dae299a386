// Stand-in for the myTarget promo-ad SDK (not served by any registry here): the ad object its
// listeners are handed.
package ru.mail.android.mytarget.core.facades;

public abstract class b {
}
