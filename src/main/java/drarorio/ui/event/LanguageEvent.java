/*
 * Event that carries the selected Language to LanguageListener instances, with the Language itself
 * used as the event source.
 */
package drarorio.ui.event;

import drarorio.language.Language;

import java.util.EventObject;

public class LanguageEvent extends EventObject {

    private Language language;

    public LanguageEvent(Object source) {
        super(source);
        // Only the Language constructor fills this field, so with this constructor getLanguage
        // returns null.
        this.language = null;
    }

    public LanguageEvent(Language language) {
        super(language);
        this.language = language;
    }

    public Language getLanguage() {
        return this.language;
    }
}
