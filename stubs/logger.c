/* Stands in for the game's native logger library (liblogger.so), loaded by Game; it holds nothing. */
static int logger_stub_unused;
