// Stand-in for the framework's resource: a named file's content, handed to a JMX operation.
package io.mitenix.alexandria;

import java.io.Serializable;

public class Resource implements Serializable {
	private final String name;
	private final byte[] content;

	public Resource(String name, byte[] content) {
		this.name = name;
		this.content = content;
	}

	public String name() {
		return name;
	}

	public byte[] readAllBytes() {
		return content.clone();
	}
}
