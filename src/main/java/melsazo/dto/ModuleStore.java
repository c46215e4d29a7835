package melsazo.dto;

import java.io.FileNotFoundException;
import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

/**
 * The licensed add-on modules and the module code of the last update check (DATA003).
 */
@Getter
@Setter
public class ModuleStore {

    private String moduleCode = "";
    private ArrayList<String> modules = new ArrayList<>();

    public static ModuleStore load() {
        try {
            // A missing file gives a store with no modules and an empty module code.
            return (ModuleStore) AppPaths.load("DATA003");
        } catch (FileNotFoundException ex) {
            return new ModuleStore();
        }
    }

    public void addModule(String module) {
        // Adding a module twice keeps only one entry.
        if (!modules.contains(module)) {
            modules.add(module);
        }
    }

    public boolean isLicensed(String module) {
        return modules.contains(module);
    }

    public void save() {
        // The whole object, code and list together, goes under DATA003.
        AppPaths.store("DATA003", this);
    }
}
