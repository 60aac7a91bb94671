/*
 * Keeps a flat, ordered list of named entries, and optionally titled groups that share those same
 * entry objects. Two constructors fill only the flat list from parallel arrays; the third builds
 * groups from AppSettings, reading three arrays per group key, and appends each group's entries to
 * the flat list. A group's firstIndex is the flat index of its first entry, so firstIndex plus a
 * position in the group indexes entries. selectedIndex holds the last index passed to selectEntry.
 */
package com.drateto.finance.widget.popup2;

import com.drateto.finance.core.object.AppSettings;

import java.util.ArrayList;

public class ItemCatalog
{
    private ArrayList<ItemEntry> entries = new ArrayList<ItemEntry>();
    private ArrayList<ItemGroup> groups = new ArrayList<ItemGroup>();

    /**
     * Public and unchecked; getSelectedEntry throws if it is out of range for entries.
     */
    public int selectedIndex = 0;

    public class ItemGroup
    {
        public String key;
        public String title;
        public ArrayList<ItemEntry> entries = new ArrayList<ItemEntry>();
        public int firstIndex;
    }

    public class ItemEntry
    {
        public String label;
        public String code;
        public String name;
    }

    public ItemCatalog(String[] topics, String[] names)
    {
        populateEntries(null, topics, names);
    }

    public ItemCatalog(String[] topics, String[] names, String[] codes)
    {
        populateEntries(topics, names, codes);
    }

    public ItemCatalog(String[] topicKeys, String[] captions, AppSettings dict)
    {
        populateGroups(topicKeys, captions, dict);
    }

    // select by absolute index
    public ItemEntry selectEntry(int index)
    {
        // The index is stored before the lookup, so an out-of-range index stays stored even though
        // get throws.
        selectedIndex = index;
        return entries.get(index);
    }

    // select current one
    public ItemEntry getSelectedEntry()
    {
        return selectEntry(selectedIndex);
    }

    public String[] getEntryFields(int index)
    {
        ItemEntry entry = entries.get(index);
        return new String[] { entry.label, entry.code, entry.name };
    }

    //
    // privates
    //
    private void populateEntries(String[] topics, String[] codes, String[] names)
    {
        // names sets the count; codes, and topics when not null, must be at least as long. A null
        // topics array leaves every label null.
        for (int i = 0; i < names.length; i++)
        {
            ItemEntry entry = new ItemEntry();

            entry.label = (topics == null) ? null : topics[i];
            entry.code = codes[i];
            entry.name = names[i];

            entries.add(entry);
        }
    }

    private void populateGroups(String[] topicKeys, String[] captions, AppSettings dict)
    {
        int i = 0;
        for (int g = 0; g < captions.length; g++)
        {
            ItemGroup group = new ItemGroup();
            group.key = topicKeys[g];
            group.title = captions[g];
            // i keeps counting across groups: with 3 names in the first group and 2 in the second,
            // firstIndex is 0 then 3 and the flat list ends with 5 entries.
            group.firstIndex = i;
            groups.add(group);

            // Each group's arrays come from keys built from its key plus a suffix; the code and
            // item arrays must be at least as long as the name array.
            String[] groupCodes = dict.getInfo(group.key + "_Code");
            String[] groupItems = dict.getInfo(group.key + "_Item");
            String[] groupNames = dict.getInfo(group.key + "_Name");

            for (int j = 0; j < groupNames.length; j++, i++)
            {
                ItemEntry entry = new ItemEntry();
                entry.label = groupItems[j];
                entry.code = groupCodes[j];
                entry.name = groupNames[j];
                group.entries.add(entry);
                entries.add(entry);
            }
        }
    }

    /**
     * Returns the live list, so changes by callers show up in selectEntry and getEntryFields.
     */
    public ArrayList<ItemEntry> getEntries()
    {
        return entries;
    }

    public ArrayList<ItemGroup> getGroups()
    {
        return groups;
    }
}
