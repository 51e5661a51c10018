#!/usr/bin/env bash
# Build step (Maven's initialize phase, before android-res.sh): fetches gl-transitions (MIT) from the
# npm registry and writes one fragment shader per name the transition classes give
# (ITransition("<name>.frag")) into target/generated-assets, wrapped with the uniforms ITransition
# sets (fromTextureSampler, toTextureSampler, progress, ratio) and each transition's default params.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
OUT=$T/generated-assets
PKG=$T/npm/package
if [ ! -f $PKG/gl-transitions.json ]; then
  mkdir -p $T/npm
  (cd $T/npm && npm pack --silent gl-transitions@1.71.0 >/dev/null && tar xzf gl-transitions-1.71.0.tgz)
fi
rm -rf $OUT && mkdir -p $OUT
grep -ho 'ITransition("[^"]*\.frag"' src/main/java/com/melvozo/imageclip/gles/transition/*.kt |
  sed 's/ITransition("//;s/"$//' | node -e '
const fs = require("fs");
const all = JSON.parse(fs.readFileSync(process.argv[1] + "/gl-transitions.json", "utf8"));
const out = process.argv[2];
const key = s => s.toLowerCase().replace(/[^a-z0-9]/g, "");
const byKey = {};
all.forEach(t => byKey[key(t.name)] = t);
const num = v => Number.isInteger(v) ? v.toFixed(1) : String(v);
const value = (type, v) => {
  if (type === "bool") return String(v);
  if (type === "int") return String(v);
  if (type === "float") return num(v);
  if (type.startsWith("ivec")) return type + "(" + v.join(", ") + ")";
  return type + "(" + v.map(num).join(", ") + ")";
};
const head = [
  "precision highp float;",
  "varying vec2 vTexCoord;",
  "uniform sampler2D fromTextureSampler;",
  "uniform sampler2D toTextureSampler;",
  "uniform float progress;",
  "uniform float ratio;",
  "vec4 getFromColor(vec2 uv) { return texture2D(fromTextureSampler, uv); }",
  "vec4 getToColor(vec2 uv) { return texture2D(toTextureSampler, uv); }",
  ""].join("\n");
const names = fs.readFileSync(0, "utf8").split("\n").filter(Boolean);
names.forEach(file => {
  const base = file.replace(/\.frag$/, "");
  const t = byKey[key(base)];
  if (!t) { console.error("no gl-transition for " + file); process.exit(1); }
  let glsl = t.glsl;
  Object.keys(t.paramsTypes).forEach(p => {
    const type = t.paramsTypes[p];
    const re = new RegExp("uniform\\s+" + type + "\\s+" + p + "\\s*(/\\*.*?\\*/)?\\s*;");
    glsl = glsl.replace(re, "const " + type + " " + p + " = " + value(type, t.defaultParams[p]) + ";");
  });
  glsl = glsl.replace(/uniform\s+(\w+)\s+(\w+)\s*\/\*\s*=\s*(.*?)\s*\*\/\s*;/g, "const $1 $2 = $3;");
  fs.writeFileSync(out + "/" + file, "// " + t.name + " from gl-transitions 1.71.0 (" + t.license + ", " + t.author + ")\n" +
    head + glsl + "\nvoid main() { gl_FragColor = transition(vTexCoord); }\n");
});
console.log("shaders: " + names.length + " transitions");
' "$PKG" "$OUT"
