/*
 * Builds a JCA provider named "CHT" whose constructor, inside a privileged block, loads the
 * signature entries that ChtRsaSignEntries.putEntries writes into a map.
 */
package tw.com.norvato.provider;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.Provider;
import java.util.HashMap;

public class ChungHwaProvider extends Provider {

	private static final long serialVersionUID = -4844657406865551660L;

	public ChungHwaProvider() {
		super("CHT", 1.0, "Acme Networks RSA provider");

		// Runs privileged so that the provider's own permissions, not the caller's, govern adding
		// the entries.
		AccessController.doPrivileged(new PrivilegedAction() {

			@Override
			public Object run() {
				ChungHwaProvider.this.registerSignEntries();
				return null;
			}
		});
	}

	private void registerSignEntries() {
		// Entries are collected into a scratch map first, then added in a single putAll call.
		HashMap<Object, Object> map = new HashMap<Object, Object>();
		ChtRsaSignEntries.putEntries(map);
		putAll(map);
	}

}
