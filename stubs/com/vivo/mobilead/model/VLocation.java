// Stand-in for the vivo ad SDK's location value (see VCustomController).
package com.vivo.mobilead.model;

public class VLocation {
}
