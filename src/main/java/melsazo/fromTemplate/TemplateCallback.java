package melsazo.fromTemplate;

import melsazo.databox.data.model.TemplateFiles;

/**
 * Told when a template has been imported.
 */
public interface TemplateCallback {

    /**
     * TemplateSelectDialog refreshes its table when this is called.
     */
    void templateCreated(TemplateFiles files);
}
