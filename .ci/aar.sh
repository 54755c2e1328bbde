# Unpacks the AARs into target/classes, makes R with aapt and builds the native stand-in.
set -e
cd target
mkdir -p r
for f in dependency/*.aar;do
d=${f%.*};unzip -qo $f -d $d;unzip -qo $d/classes.jar -d classes
[ -d $d/res ]||continue
S="$S -S $d/res";P=$P:$(grep -o 'package="[^"]*' $d/AndroidManifest.xml|cut -c10-)
done
sed -i 's/<id /<item type="id" /' dependency/*/res/values/*.xml
aapt p -fm --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $S -I /usr/share/android-framework-res/framework-res.apk -J r --extra-packages ${P#:} -F app.apk
javac -nowarn -d classes `find r -name R.java`
gcc -shared -fPIC -I$1/include -I$1/include/linux ../stubs/c/*.c -o libimageViewLibrary.so
