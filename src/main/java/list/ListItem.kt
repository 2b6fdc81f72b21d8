package list

/** An item that a list of mixed rows (message hubs, headers) shows. */
interface ListItem
