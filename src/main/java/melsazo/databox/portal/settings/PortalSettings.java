package melsazo.databox.portal.settings;

import lombok.Getter;
import lombok.Setter;

/**
 * Settings for saving online: whether it is on, and the index of the portal.
 */
@Getter
@Setter
public class PortalSettings {
    /**
     * A new object is off, with index 0.
     */
    private boolean enabled;
    private int index;
}
