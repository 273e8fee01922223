# awk -f check-r.awk FINAL_R.txt src/main/java/.../R.java
# Fails (exit 1) if any id/index in the hand-written R.java differs from what aapt assigned;
# entries that aapt does not know (no res defines them) are skipped and counted.
FNR == NR {
  if ($1 == "int") v[$2 " " $3] = tolower($4)
  else if ($1 == "int[]") { a = $0; sub(/^[^{]*\{/, "", a); sub(/\}.*$/, "", a); gsub(/[ \t]/, "", a); v[$2 " " $3] = tolower(a) }
  next
}
match($0, /static final class [A-Za-z_0-9]+/) { split(substr($0, RSTART, RLENGTH), w, " "); cls = w[4]; next }
match($0, /int\[\] *[A-Za-z_0-9]+ *= *\{[^}]*\}/) {
  s = substr($0, RSTART, RLENGTH); name = s; sub(/^int\[\] */, "", name); sub(/ *=.*/, "", name)
  val = s; sub(/^[^{]*\{/, "", val); sub(/\}.*$/, "", val); gsub(/[ \t]/, "", val); val = tolower(val)
  check(cls, name, val); next
}
match($0, /int +[A-Za-z_0-9]+ *= *(0x[0-9a-fA-F]+|[0-9]+) *;/) {
  s = substr($0, RSTART, RLENGTH); sub(/^int +/, "", s); name = s; sub(/ *=.*/, "", name)
  val = s; sub(/^[^=]*= */, "", val); sub(/ *;.*/, "", val)
  check(cls, name, tolower(val)); next
}
function check(c, nm, val) {
  # an entry that no res defines (R.java names more than the app uses) is not checked, only counted
  if (!((c " " nm) in v)) { skipped++; return }
  total++
  if (v[c " " nm] != val) { printf("R check: %s.%s: R.java has %s, aapt assigned %s\n", c, nm, val, v[c " " nm]) > "/dev/stderr"; bad++ }
}
END { printf("android-res: hand-written R.java: %d entries checked, %d mismatches, %d skipped (no res defines them)\n", total + 0, bad + 0, skipped + 0); exit bad ? 1 : 0 }
