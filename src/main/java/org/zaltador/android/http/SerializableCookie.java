/*
 * Makes an Apache HttpClient Cookie Java-serializable. writeObject writes its fields in a fixed
 * order, and readObject reads them back in that same order into a BasicClientCookie. Both fields
 * are transient, so only these hand-written values go to the stream. The two methods must change
 * together.
 */
package org.zaltador.android.http;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

public class SerializableCookie implements Serializable {

	private static final long serialVersionUID = 6374381828722046732L;

	/**
	 * Set only by the constructor; after deserialization it is null, and getCookie returns
	 * clientCookie instead.
	 */
	private transient final Cookie cookie;

	private transient BasicClientCookie clientCookie;

	public SerializableCookie(Cookie cookie) {
		this.cookie = cookie;
	}

	private void writeObject(ObjectOutputStream out) throws IOException {

		out.writeObject(cookie.getName());
		out.writeObject(cookie.getValue());
		out.writeObject(cookie.getComment());
		out.writeObject(cookie.getDomain());
		out.writeObject(cookie.getExpiryDate());
		out.writeObject(cookie.getPath());
		out.writeInt(cookie.getVersion());
		out.writeBoolean(cookie.isSecure());

	}

	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {

		// The two reads give the name first, then the value, which matches the first two writes.
		clientCookie = new BasicClientCookie((String) in.readObject(),
				(String) in.readObject());
		clientCookie.setComment((String) in.readObject());
		clientCookie.setDomain((String) in.readObject());
		clientCookie.setExpiryDate((Date) in.readObject());
		clientCookie.setPath((String) in.readObject());
		clientCookie.setVersion(in.readInt());
		clientCookie.setSecure(in.readBoolean());
	}

	public Cookie getCookie() {
		Cookie ret = cookie;
		if (clientCookie != null) {
			ret = clientCookie;
		}
		return ret;
	}

}
